package com.wj.androidtool;

public final class R
{
    private R(){}
}
