/*
 * Holds the mod's settings as public fields with defaults, and the annotations turn them into a
 * wrapper named HopperConfig, a config file and a settings screen. @Ranged bounds each numeric
 * field. Other code reads the values through accessor calls on HopperHedgehogMod.Config, such as
 * DispenseAmount() and DisableCrafterDelay().
 */
package net.valnoren.hopperhedgehog.config;

import net.valnoren.thighfigured.config.annotation.Config;
import net.valnoren.thighfigured.config.annotation.ConfigScreen;
import net.valnoren.thighfigured.config.annotation.Ranged;
import net.valnoren.thighfigured.config.annotation.Section;

@Config(wrapperName = "HopperConfig", modId = "hopperhedgehog", fileName = "hopperhedgehog")
@ConfigScreen(modId = "hopperhedgehog", accentColor = "#2339db")
public class ModConfig
{
	// General
	public boolean HopperFunctions = true;
	/**
	 * While false, the dispenser mixin ignores DispenseAmount and splits off no extra items.
	 */
	public boolean ItemDispenserFunctions = false;
	public boolean CrafterInputOverride = false;
	public boolean HopperLoopReset = true;

	// Hoppers
	@Section(name = "Hoppers")
	@Ranged(min = 1, max = 420)
	public int TransferSpeed = 8;
	@Ranged(min = 1, max = 64)
	public int InputAmount = 1;
	@Ranged(min = 1, max = 64)
	public int OutputAmount = 1;

	// Dispensers
	@Section(name = "Dispensers")
	@Ranged(min = 1, max = 64)
	public int DispenseAmount = 1;

	// Crafters
	@Section(name = "Crafters")
	@Ranged(min = 1, max = 64)
	public int CrafterInputAmountOverride = 1;
	@Ranged(min = 1, max = 12)
	public int CrafterInputSpeedOverride = 6;
	/**
	 * When true, the crafter mixin forces the crafting countdown to zero each time the game sets
	 * it.
	 */
	public boolean DisableCrafterDelay = false;

}
