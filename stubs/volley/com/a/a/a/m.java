// Volley under the short name that start.java imports: Volley.newRequestQueue.
package com.a.a.a;

import android.content.Context;

import com.a.a.n;
import com.android.volley.toolbox.Volley;

public class m {
    public static n a(Context context) {
        return new n(Volley.newRequestQueue(context));
    }
}
