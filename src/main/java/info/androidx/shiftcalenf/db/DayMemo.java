/*
 * An empty class that declares no fields and no methods.
 */
package info.androidx.shiftcalenf.db;

public class DayMemo {
}
