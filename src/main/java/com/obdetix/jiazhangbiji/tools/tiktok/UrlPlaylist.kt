/*
 * Holds one or more URLs keyed by name in insertion order, with `index` selecting the current
 * entry. The single-value constructors store the value under defaultUrlKey; the map constructors
 * copy the given entries. currentKey and currentValue walk the keys in order up to `index`,
 * returning null when it is past the end.
 */
package com.obdetix.jiazhangbiji.tools.tiktok

class UrlPlaylist {
    var index = 0
    var title = ""
    var urlsMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
    var extras: HashMap<String, String> = HashMap<String, String>()
    var enabled = false
    companion object {
        const val defaultUrlKey = "URL_KEY_DEFAULT"
    }
    constructor(url:String,title:String):this(url) {
        this.title = title
    }
    constructor(url:String) {
        urlsMap.put(defaultUrlKey, url)
    }
    constructor(any: Any) {
        urlsMap.put(defaultUrlKey,any.toString())
    }
    constructor(urlsMap: LinkedHashMap<String, String>?,title: String):this(urlsMap) {
        this.title = title
    }
    constructor(urlsMap: LinkedHashMap<String, String>?) {
        this.urlsMap.clear()
        // A null map throws here through !!.
        this.urlsMap.putAll(urlsMap!!)
    }
    /**
     * Walks the keys linearly: with keys a, b, c, position 1 returns b, while 3 or any negative
     * value returns null.
     */
    private fun urlKeyAt(position:Int):String? {
        var count = 0
        for (i in urlsMap.keys){
            if(count == position) {
                return i
            }
            count++
        }
        return null
    }
    private fun valueAt(position:Int):Any? {
        var count = 0
        for (i in this!!.urlsMap.keys){
            if(count == position) {
                return this!!.urlsMap.get(i)
            }
            count++
        }
        return null
    }
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var objects:Array<Any>
    fun copy():UrlPlaylist {
        // Only the map and title carry over; index, extras and enabled return to their defaults.
        return UrlPlaylist(LinkedHashMap(urlsMap),title)
    }
    fun containsUrl(url:Any?):Boolean {
        if(url != null) {
            // Matches by toString against the values only, never the keys.
            return urlsMap.containsValue(url.toString())
        } else {
            return false
        }
    }
    fun currentKey():Any? {
        return this.urlKeyAt(index)
    }
    fun currentValue():Any? {
        return this.valueAt(index)
    }
}
