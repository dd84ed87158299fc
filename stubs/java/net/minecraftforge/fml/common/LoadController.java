package net.minecraftforge.fml.common;

/** Stand-in for FML's load controller, handed to each mod container with its bus. */
public class LoadController {
}
