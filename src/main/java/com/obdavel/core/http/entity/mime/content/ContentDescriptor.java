package com.obdavel.core.http.entity.mime.content;

/**
 * Describes the content of one part of a multipart body.
 */
public interface ContentDescriptor {
}
