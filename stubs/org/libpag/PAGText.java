// Stand-in for libpag (com.tencent.tav:libpag, served but loads libpag.so, which no JVM can): the content of a
// text layer.
package org.libpag;

public class PAGText {

    public String text = "";
}
