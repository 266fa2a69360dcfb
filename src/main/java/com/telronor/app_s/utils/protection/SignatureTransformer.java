/*
 * Copies the signatures array into a new mutable List<Object> and adds one GlobalCounter step.
 */
package com.telronor.app_s.utils.protection;

import android.content.pm.Signature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SignatureTransformer {

    static List<Object> getSignatureObjects(Object signaturesObject) {
        GlobalCounter.increment();
        // A value that is not a Signature array throws ClassCastException here.
        Signature[] signatures = (Signature[]) signaturesObject;
        List<Object> list = new ArrayList<>();
        list.addAll(Arrays.asList(signatures));
        return list;
    }
}
