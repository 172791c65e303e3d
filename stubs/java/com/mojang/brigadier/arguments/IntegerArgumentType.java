/* Stand-in for Mojang's brigadier: a whole number. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    public static IntegerArgumentType integer() {
        return new IntegerArgumentType();
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(String word) throws CommandSyntaxException {
        try {
            // Unlike brigadier's reader, Integer.valueOf here also accepts a leading plus sign.
            return Integer.valueOf(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer: " + word);
        }
    }
}
