/*
 * Stand-in for ksoap2: one named parameter of a SOAP request. See README.md, "Stand-ins".
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    public String name;
    public Object value;
    public Object type;
}
