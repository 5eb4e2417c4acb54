/*
 * Treats Dates as equal when both are null, are the same object, or are under 1000 milliseconds
 * apart.
 */
package jcif;

import java.util.Date;

class Utilities {

    private Utilities() {}

    static public boolean isEqualNoMS(Date a, Date b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        return (Math.abs(a.getTime() - b.getTime()) < 1000);
    }
}
