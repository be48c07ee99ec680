// Stand-in for the device management server's plugin API.
package net.embr.dp.api;

/**
 * Marks what the server maps a URL path to.
 */
public interface Application
{
}
