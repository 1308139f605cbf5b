package com.google.firebase.messaging;

import java.io.IOException;

// Stand-in for Firebase Messaging: there is no Firebase service here, so no token can be had.
public class FirebaseMessaging {
    public String a() throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
