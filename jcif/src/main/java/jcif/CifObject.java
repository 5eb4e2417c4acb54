/*
 * Supplies the shared tag encoding for the record classes: each field is written as a tilde, a
 * one-character tag and the value's text. The public no-argument toCifString creates a fresh
 * StringBuffer, passes it to the abstract buffer form and returns the result.
 */
package jcif;

public abstract class CifObject {

    protected static final void addCifTag(char cifTag, String value, StringBuffer tagPtr) {
        tagPtr.append("~");
        tagPtr.append(cifTag);
        tagPtr.append(value);
    }
    
    protected static final void addCifTag(char cifTag, char ch, StringBuffer tagPtr) {
        tagPtr.append("~");
        tagPtr.append(cifTag);
        tagPtr.append(ch);
    }

     protected static final void addCifTag(char cifTag, int iVal, StringBuffer tagPtr) {
        tagPtr.append("~");
        tagPtr.append(cifTag);
        tagPtr.append(iVal);
    }
   
    protected static final void addCifTag(char cifTag, long lVal, StringBuffer tagPtr) {
        tagPtr.append("~");
        tagPtr.append(cifTag);
        tagPtr.append(lVal);
    }

    /**
     * Booleans are written as 1 or 0 rather than true or false, so tag 'K' with true gives ~K1.
     */
    protected static final void addCifTag(char cifTag, boolean bVal, StringBuffer tagPtr) {
        tagPtr.append("~");
        tagPtr.append(cifTag);
        tagPtr.append(bVal ? "1" : "0");
    }
   
    
    public final String toCifString() {
        StringBuffer buf = new StringBuffer();
        toCifString(buf);
        return buf.toString();
    }

    public abstract void toCifString(StringBuffer buffer);
   
}
