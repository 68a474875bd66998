/*
 * Part of the backend stand-in: the web pages the app opens (project, about us, attendance), served
 * from stubs/backend/web.
 */
package com.zenbelor.stub;

import java.io.File;
import java.nio.file.Files;

final class WebArea {
    void register(Router r) {
        page(r, "/project/project.html", "project.html");
        page(r, "/project/aboutUs.html", "aboutUs.html");
        page(r, "/employee/attendance.html", "attendance.html");
    }

    private static void page(Router r, String path, String file) {
        File f = new File(System.getProperty("backend.web", "stubs/backend/web"), file);
        r.get(path, req -> new Reply.Raw(Files.readAllBytes(f.toPath()), "text/html;charset=utf-8"));
    }
}
