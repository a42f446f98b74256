package com.hy.gametool.other;

public interface HY_HttpCallback {
}
