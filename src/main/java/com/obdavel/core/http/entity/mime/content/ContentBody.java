/*
 * Adds two operations to ContentDescriptor: writing the body to an OutputStream, which may throw
 * IOException, and returning a filename.
 */
package com.obdavel.core.http.entity.mime.content;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody extends ContentDescriptor {

    void writeTo(OutputStream out) throws IOException;

    String getFilename();

}
