/*
 * Contract each selection entry meets: a debug print and Cif string output.
 */
package jcif;

interface CifSelectType
{
    public void print();
    public void toCifString(StringBuffer buf);
    public String toCifString();
}
