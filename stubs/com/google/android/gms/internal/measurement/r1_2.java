// Stand-in for the measurement library's upload eligibility enum (renamed).
package com.google.android.gms.internal.measurement;

public enum r1_2 {
    CLIENT_UPLOAD_ELIGIBLE,
    CLIENT_UPLOAD_INELIGIBLE
}
