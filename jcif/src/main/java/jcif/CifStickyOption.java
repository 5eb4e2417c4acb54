/*
 * One option/value pair that CifSticky keeps in its option list and serializes by calling
 * toCifString on each pair.
 */
package jcif;

public class CifStickyOption extends CifObject
{
    String          option;
    String          value;

    //////////////////////////////
    // Constructors
    //////////////////////////////

    public CifStickyOption() {
        // Empty strings rather than null for a default pair.
        option = new String();
        value = new String();
    }

    public CifStickyOption(String option, String value) {
        this.option = option;
        this.value = value;
    }


    //////////////////////////////
    // Getters
    //////////////////////////////

    public String getOption() { return(option); }
    public String getValue() { return(value); }

    //////////////////////////////
    // Setters
    //////////////////////////////

    public void setOption(String param) { option = param; }
    public void setValue(String param) { value = param; }


    // Debugging function
    public void print() {
        System.out.println("    option: " + option);
        System.out.println("    value:  " + value);
    }


    // Convert to the Cif String format
    public void toCifString(StringBuffer buf) {
        // The option tag ('3') comes before the value tag ('2'), so each pair reads option then
        // value; the record terminator is left to CifSticky.
        addCifTag(T_STICKY_OPTION, option, buf);
        addCifTag(T_STICKY_VALUE, value, buf);
    }


    /**
     * Same characters as the matching constants in CifSticky.
     */
    static final char T_STICKY_VALUE        = '2';
    static final char T_STICKY_OPTION       = '3';
}
