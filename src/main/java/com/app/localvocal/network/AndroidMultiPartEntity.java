package com.app.localvocal.network;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * Multipart form body sent by request type 101 (HTTP_MULTIPART).
 */
public class AndroidMultiPartEntity extends MultipartEntity {
}
