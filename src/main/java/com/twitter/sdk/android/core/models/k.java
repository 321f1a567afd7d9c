/*
 * Collects values in private fields and passes all of them, in a fixed order, to the constructor
 * of j. a(long) sets h and returns this so calls can chain. h is -1 unless set, and the other
 * fields keep Java defaults.
 */
package com.twitter.sdk.android.core.models;

import java.util.List;

public class k {
    private List<String> A;
    private String B;
    private b_2 a;
    private String b;
    private Object c;
    private l d;
    private Integer e;
    private boolean f;
    private String g;
    private String i;
    private String j;
    private long k;
    private String l;
    private long m;
    private String n;
    private String o;
    private e p;
    private boolean q;
    private Object r;
    private int s;
    private boolean t;
    private j u;
    private String v;
    private String w;
    private boolean x;
    private n y;
    private boolean z;
    private long h = -1L;

    public k a(long h) {
        this.h = h;
        return this;
    }

    public j a() {
        // Arguments are positional, so reordering this list changes which constructor parameter
        // receives which field.
        return new j(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z, A, B);
    }
}
