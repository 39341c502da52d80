package app.utils

import android.content.Context

/** The installed app's version name, e.g. "1.2.0"; empty when the package has none. */
fun getVersionName(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
