package com.tencent.bugly.crashreport;

/**
 * A class providing access to all the resources of a component-level library
 * in the current build.
 */
@SuppressWarnings("UnusedDeclaration")
public final class R
{
    private R()
    {

    }

    /**
     * A nested class in R providing access to the {@code <string>} resources of
     * a component-level library in the current build.
     */
    public static final class string
    {
        private string()
        {

        }

        public static final int app_name = 2131755069;
    }
}
