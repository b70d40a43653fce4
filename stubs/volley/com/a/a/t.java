// Volley under the short name that start.java imports: the request's error, handing on Volley's VolleyError.
package com.a.a;

import com.android.volley.VolleyError;

public class t extends VolleyError {
    public t(VolleyError error) {
        super(error);
    }
}
