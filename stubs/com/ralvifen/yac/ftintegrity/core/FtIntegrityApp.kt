// Stand-in for the vendor integrity SDK (com.ralvifen.yac.ftintegrity, not served): holds the
// application context that init hands over.
package com.ralvifen.yac.ftintegrity.core

import android.content.Context

object FtIntegrityApp {
    var context: Context? = null
}
