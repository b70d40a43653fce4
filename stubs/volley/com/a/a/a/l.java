// Volley under the short name that start.java imports: a GET string request, handing on to Volley's StringRequest.
package com.a.a.a;

import com.a.a.o;
import com.a.a.t;
import com.android.volley.toolbox.StringRequest;

public class l extends StringRequest {
    public l(String url, o.b listener, o.a errorListener) {
        super(url, listener::a, error -> errorListener.a(new t(error)));
    }
}
