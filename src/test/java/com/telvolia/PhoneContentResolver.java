package com.telvolia;

import android.content.ContentResolver;
import android.content.UriPermission;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric as the phone: under SDK 35 Robolectric leaves getOutgoingPersistedUriPermissions to the
 * framework, which meets a null UriGrantsManager service. A phone on which this app persisted nothing
 * answers an empty list. Listed in robolectric.properties.
 */
@Implements(ContentResolver.class)
public class PhoneContentResolver extends ShadowContentResolver {

    @Implementation
    protected List<UriPermission> getOutgoingPersistedUriPermissions() {
        return new ArrayList<>();
    }
}
