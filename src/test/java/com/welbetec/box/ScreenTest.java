package com.welbetec.box;

import org.junit.After;

/** A test that builds screens: it ends settled, so no reply of it is left to reach the next test. */
public abstract class ScreenTest {

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }
}
