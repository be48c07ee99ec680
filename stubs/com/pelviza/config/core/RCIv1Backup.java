// Stand-in for the device manager's RCI commands.
package com.pelviza.config.core;

/**
 * RCI command that backs up a device's settings.
 */
public class RCIv1Backup extends RciCommand
{
}
