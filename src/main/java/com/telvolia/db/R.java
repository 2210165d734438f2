package com.telvolia.db;

public final class R
{
    private R()
    {
        
    }
}
