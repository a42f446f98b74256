package com.norvano.core;

public class DataCodec extends com.norvano.config.DataCodec {
}
