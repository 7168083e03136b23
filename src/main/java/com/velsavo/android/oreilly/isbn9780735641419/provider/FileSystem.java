package com.velsavo.android.oreilly.isbn9780735641419.provider;

import android.net.Uri;

public class FileSystem {
    /**
     * Holds only the authority and root uri; paths below it are left to callers.
     */
    public static final String AUTHORITY = "com.velsavo.android.oreilly.isbn9780735641419.provider.filesystem";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

}
