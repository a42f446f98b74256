package com.quanetor.sdklib;

public final class R {
}
