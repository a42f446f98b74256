package com.pelmevan.msdk.api;

public interface b extends PlatformApi {
}
