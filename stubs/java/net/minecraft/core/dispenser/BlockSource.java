/* Stand-in for Minecraft: the dispenser or dropper that dispenses. */
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public record BlockSource(Level level, BlockPos pos, BlockState state) {
}
