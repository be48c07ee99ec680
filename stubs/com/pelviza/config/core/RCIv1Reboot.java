// Stand-in for the device manager's RCI commands.
package com.pelviza.config.core;

/**
 * RCI command that reboots a device.
 */
public class RCIv1Reboot extends RciCommand
{
}
