// Stand-in for Qiniu's media library (com.qiniu.droid.media), which is not served: a fraction, for frame rates and
// time bases.
package com.qiniu.droid.media;

public class Rational {

    private final int num;
    private final int den;

    public Rational(int num, int den) {
        this.num = num;
        this.den = den;
    }

    public int getNum() {
        return num;
    }

    public int getDen() {
        return den;
    }
}
