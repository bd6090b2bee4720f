// Stand-in for libpag (com.tencent.tav:libpag, served but loads libpag.so, which no JVM can): a composition
// that a PAGImageView shows.
package org.libpag;

public class PAGComposition {
}
