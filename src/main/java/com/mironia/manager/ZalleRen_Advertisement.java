/*
 * Holds an advertisement's image address and download address as private fields.
 */
package com.mironia.manager;

public class ZalleRen_Advertisement {
    private String image_url;
    private String down_url;
}
