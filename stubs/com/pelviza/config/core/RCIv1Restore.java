// Stand-in for the device manager's RCI commands.
package com.pelviza.config.core;

/**
 * RCI command that restores a device's settings from its backup.
 */
public class RCIv1Restore extends RciCommand
{
}
