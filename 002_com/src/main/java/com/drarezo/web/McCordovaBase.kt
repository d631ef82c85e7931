/*
 * Defines an abstract activity base whose jsStr holds a JavaScript snippet that reads the page
 * head and returns a JSON string of title, description, shareRange, loading, shortcutIcon and
 * wxUrl. In that snippet the returned title is always document.title, and shareRange keeps '2'
 * unless a non-empty meta value replaces it. The companion defines the extra keys, a fluent
 * IntentBuilder that fills one Intent aimed at McCordovaActivity, and the WebTitleCallback
 * interface. Every setter writes into the builder's single Intent, which build() returns and
 * startActivity() launches.
 */
package com.drarezo.web

import android.content.Context
import android.content.Intent
import com.branoro.activity.McBaseActivity

abstract class McCordovaBase : McBaseActivity() {

    // Collects the page's meta/link info (title, description, share range, icon, wxUrl) as a JSON string
    val jsStr = "(function() {\n" +
            "        var metaArray = document.head.getElementsByTagName('meta'),\n" +
            "        linkArray = document.head.getElementsByTagName('link'),\n" +
            "        obj = {\n" +
            "            title: '',\n" +
            "            description: '',\n" +
            "            shareRange: '2',\n" +
            "            loading: '',\n" +
            "            title: '',\n" +
            "            shortcutIcon: '',\n" +
            "            wxUrl: ''\n" +
            "        };\n" +
            "        for (var i = 0; i < metaArray.length; i++) {\n" +
            "            if (metaArray[i].getAttribute('name') == 'title' || metaArray[i].getAttribute('name') == 'title') {\n" +
            "                obj.title = metaArray[i].getAttribute('content');\n" +
            "            } else if (metaArray[i].getAttribute('name') == 'description') {\n" +
            "                obj.description = metaArray[i].getAttribute('content');\n" +
            "            } else if (metaArray[i].getAttribute('name') == 'shareRange') {\n" +
            "               if(metaArray[i].getAttribute('content'))\n" +
            "                   obj.shareRange = metaArray[i].getAttribute('content');\n" +
            "            } else if(metaArray[i].getAttribute('name') == 'loading') {\n" +
            "                   obj.loading = metaArray[i].getAttribute('content');\n" +
            "           } \n" +
            "        }\n" +
            "        for (var i = 0; i < linkArray.length; i++) {\n" +
            "            if (linkArray[i].getAttribute('rel') == 'shortcut icon') {\n" +
            "                obj.shortcutIcon = linkArray[i].getAttribute('href');\n" +
            "            }\n" +
            "        }\n" +
            "        obj.title = document.title;" +
            "    if(document.head.getElementsByClassName('wxUrl')&&document.head.getElementsByClassName('wxUrl')[0])" +
            "{" +
            "    obj.wxUrl = document.head.getElementsByClassName('wxUrl')[0].getAttribute('content');" +
            "}" +
            "    return JSON.stringify(obj);\n" +
            "    })();\n" +
            "    "

    companion object {
        /**
         * Extra keys read back from the Intent that IntentBuilder fills.
         */
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_SHARE_RANGE = "share_range"
        const val EXTRA_SHARE_TITLE = "share_title"
        const val EXTRA_SHARE_OPT_HIDE = -100

        /**
         * Each call returns a new builder with its own Intent, so settings never leak between
         * builders.
         */
        fun createIntentBuilder(context: Context): IntentBuilder {
            return IntentBuilder(context)
        }

        const val REQUEST_SHARE = 2020

        /**
         * Each setter overwrites its extra on the shared Intent and returns the builder, so calls
         * chain and the last call for a key wins.
         */
        class IntentBuilder constructor(@JvmField
                                        val context: Context) {
            @JvmField
            val intent = Intent(context, McCordovaActivity::class.java)

            fun setUrl(url: String?): IntentBuilder {
                intent.putExtra(EXTRA_URL, url)
                return this
            }

            fun setTitle(title: String?): IntentBuilder {
                intent.putExtra(EXTRA_TITLE, title)
                return this
            }

            /**
             * setShareRange and setShareRangeText write the same key with different types (Int
             * versus String), so the reader must fetch it with the type of whichever setter ran
             * last.
             */
            fun setShareRange(range: Int): IntentBuilder {
                intent.putExtra(EXTRA_SHARE_RANGE, range)
                return this
            }

            fun setShareRangeText(range: String?): IntentBuilder {
                intent.putExtra(EXTRA_SHARE_RANGE, range)
                return this
            }

            /**
             * Replaces all flags on the Intent rather than adding to the existing ones.
             */
            fun setFlags(flags: Int): IntentBuilder {
                intent.flags = flags
                return this
            }

            /**
             * Returns the builder's own Intent, so later setter calls still change what was
             * returned.
             */
            fun build(): Intent {
                return intent
            }

            /**
             * Launches from the builder's context; Android requires FLAG_ACTIVITY_NEW_TASK when
             * that context is not an Activity, which setFlags can supply.
             */
            fun startActivity() {
                context.startActivity(intent)
            }

        }

        /**
         * Callbacks for title visibility, load progress, received title and page start and finish
         * events.
         */
        interface WebTitleCallback {
            fun hideTitle()
            fun showTitle()
            fun onProgressChanged(progress: Int)
            fun onReceivedTitle(title: String?)
            fun onPageStarted()
            fun onPageFinished()
        }
    }
}
