package com.zenbelor.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlsTest {
    /** Each service name picks its own port, so login reaches the user service and devices the device service. */
    @Test
    public void eachServiceGoesToItsOwnPort() {
        assertEquals(Urls.BASEURL + ":9098/api/1.0/employee/login", Urls.login);
        assertEquals(Urls.BASEURL + ":9099/api/1.0/event/count", Urls.MainNum);
    }
}
