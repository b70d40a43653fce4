// Volley under the short name that start.java imports: Response's listeners.
package com.a.a;

public class o {
    /** The response listener (Volley's Response.Listener). */
    public interface b {
        void a(Object response);
    }

    /** The error listener (Volley's Response.ErrorListener). */
    public interface a {
        void a(t error);
    }
}
