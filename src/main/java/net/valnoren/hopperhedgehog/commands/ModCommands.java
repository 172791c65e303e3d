/*
 * Registers one command tree, hopperhedgehog, through Fabric's command registration event. Run
 * with no arguments, it prints the current hopper and dispenser settings to any player. Each
 * subcommand requires game-master permission and reads one argument. It writes that value into the
 * shared config, saves the config to disk and replies with the value read back from the config.
 * Integer arguments are clamped here before being stored, and save clamps again to the config's
 * own ranges, so a value set through these commands fits both ranges.
 */
package net.valnoren.hopperhedgehog.commands;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.valnoren.hopperhedgehog.HopperHedgehogMod;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class ModCommands {
    
    /**
     * Only adds a listener; the tree is built whenever the registration event fires, not when this
     * method runs.
     */
    public static void registerCommand() {
        
        CommandRegistrationCallback.EVENT.register((dispatcher,registryAccess,environment) -> 
            dispatcher.register(literal("hopperhedgehog")

                .executes(context -> {
                    // Shown to anyone, since the root node has no requires check. It lists the
                    // transfer speed, the input and output amounts and the dispense amount, but
                    // not the boolean flags or the crafter settings.
                    context.getSource().sendSuccess(() -> Component.nullToEmpty(
                        "Current Settings:\n" +
                        "Hopper Transfer Speed - " +HopperHedgehogMod.Config.TransferSpeed()+ "Ticks\n" +
                        "Hopper Transfer Amounts\n    - " +HopperHedgehogMod.Config.InputAmount()+ " Items Per Transfer Speed Ticks\n    - " +HopperHedgehogMod.Config.OutputAmount()+ " Items Per Transfer Speed Ticks\n" +
                        "Dispenser/Dropper Amount - " +HopperHedgehogMod.Config.DispenseAmount()+ " Items"
                        ), true);
                    // Brigadier treats the returned 1 as one successful execution.
                    return 1;
                    })

                .then(literal("HopperFunctions").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                    .then(argument("hopperFunctions", BoolArgumentType.bool())
                        .executes(context ->{
                            // Sets the flag to the given true or false value rather than flipping
                            // it, even though the reply uses the word toggled.
                            HopperHedgehogMod.Config.HopperFunctions(BoolArgumentType.getBool(context, "hopperFunctions"));
                            // Saving right after the setter writes the change to the JSON file;
                            // without it the new value would live only in memory.
                            HopperHedgehogMod.Config.save();
                                // The reply reads the flag back from the config, so it shows what
                                // was actually stored.
                                context.getSource().sendSuccess(() -> Component.nullToEmpty("Hopper Transfer Speed & Amounts have been toggled to " +HopperHedgehogMod.Config.HopperFunctions()), true);
                            return 1;
                            })))

                .then(literal("DispenseFunctions").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                    .then(argument("dispenseFunctions", BoolArgumentType.bool())
                        .executes(context ->{
                            // Same pattern as the hopper flag: set, save, then report the stored
                            // value.
                            HopperHedgehogMod.Config.ItemDispenserFunctions(BoolArgumentType.getBool(context, "dispenseFunctions"));
                            HopperHedgehogMod.Config.save();
                                context.getSource().sendSuccess(() -> Component.nullToEmpty("Dispense Amounts have been toggled to " +HopperHedgehogMod.Config.ItemDispenserFunctions()), true);
                            return 1;
                            })))

                .then(literal("TransferSpeed").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                    .then(argument("transferSpeed", IntegerArgumentType.integer())
                        .executes(context ->{
                            // Clamped to 1..16 here, although the config itself accepts up to 420.
                            // For example, an argument of 40 is stored as 16, and 0 or any
                            // negative number as 1. Speeds above 16 can only come from the JSON
                            // file or the schema setter.
                            int newTransferSpeed = IntegerArgumentType.getInteger(context, "transferSpeed");
                            if (newTransferSpeed > 16) {
                                newTransferSpeed = 16;
                            }
                            if (newTransferSpeed < 1) {
                                newTransferSpeed = 1;
                            }
                                HopperHedgehogMod.Config.TransferSpeed(newTransferSpeed);
                                HopperHedgehogMod.Config.save();
                                // Reports the stored value followed by a warning line; the §
                                // sequence is a Minecraft text formatting code that colours the
                                // warning.
                                context.getSource().sendSuccess(() -> Component.nullToEmpty("Hopper Transfer Speed is set to " +HopperHedgehogMod.Config.TransferSpeed()+
                                    " ticks" + "\n§4Warning: Setting speed to 1 will be too fast for Redstone functions (Breaks some Auto-sorting systems). Setting to 2 or higher is recommended instead"), true);
                            return 1;
                            })))
                .then(literal("TransferAmount").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))

                    .then(literal("in")
                        .then(argument("inAmount", IntegerArgumentType.integer())
                            .executes(context -> {
                                // The input amount is clamped to 1..64 before storing, matching
                                // the config's own range; for example, 100 becomes 64.
                                int newTransferAmount = IntegerArgumentType.getInteger(context, "inAmount");
                                if (newTransferAmount > 64) {
                                    newTransferAmount = 64;
                                }
                                if (newTransferAmount < 1) {
                                    newTransferAmount = 1;
                                }
                                    // Only the input amount changes here; the out literal below
                                    // sets the output amount, which is a separate setting.
                                    HopperHedgehogMod.Config.InputAmount(newTransferAmount);
                                    HopperHedgehogMod.Config.save();
                                    context.getSource().sendSuccess(() -> Component.nullToEmpty("Hopper Input Amount is set to " +HopperHedgehogMod.Config.InputAmount()+
                                    " Items\n§4Warning: Changing the amount can break many functions including Auto-sorting"), true);
                                return 1;
                                })))
                    .then(literal("out")
                        .then(argument("outAmount", IntegerArgumentType.integer())
                            .executes(context -> {
                                // Same 1..64 clamp as the input amount, applied to the output
                                // amount.
                                int newTransferAmount = IntegerArgumentType.getInteger(context, "outAmount");
                                if (newTransferAmount > 64) {
                                    newTransferAmount = 64;
                                }
                                if (newTransferAmount < 1) {
                                    newTransferAmount = 1;
                                }
                                    HopperHedgehogMod.Config.OutputAmount(newTransferAmount);
                                    HopperHedgehogMod.Config.save();
                                    context.getSource().sendSuccess(() -> Component.nullToEmpty("Hopper Output Amount is set to " +HopperHedgehogMod.Config.OutputAmount()+
                                    " Items\n§4Warning: Changing the amount can break many functions including Auto-sorting"), true);
                                return 1;
                                }))))
                            
                .then(literal("DispenseAmount").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                    .then(argument("dispenseAmount", IntegerArgumentType.integer())
                        .executes(context -> {
                            // The dispense amount uses the same 1..64 clamp; for example, -3 is
                            // stored as 1.
                            int newEjectAmount = IntegerArgumentType.getInteger(context, "dispenseAmount");
                            if (newEjectAmount > 64) {
                                newEjectAmount = 64;
                            }
                            if (newEjectAmount < 1) {
                                newEjectAmount = 1;
                            }
                                HopperHedgehogMod.Config.DispenseAmount(newEjectAmount);
                                HopperHedgehogMod.Config.save();
                                context.getSource().sendSuccess(() -> Component.nullToEmpty("Dispense Amount is set to " +HopperHedgehogMod.Config.DispenseAmount()+ " Items"), true);
                        // The closing parentheses end the dispense branch and the root literal, so
                        // the whole tree is passed to dispatcher.register in one call.
                        return 1;}))))

        );
    }

}
