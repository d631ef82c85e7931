/*
 * Carries one page of a paged online-document listing, plus file name and suffix filters, through
 * an Android Parcel. The four-argument constructor fills only the request side. The other paging
 * fields and the list keep their defaults unless they are set through the properties or read from
 * a parcel. writeToParcel and the Parcel constructor must handle the same fields in the same order
 * and types. The nested OnlineDocListItem follows the same pattern and travels as a typed list
 * read back through its own CREATOR.
 */
package com.drarezo.plugin

import android.os.Parcel
import android.os.Parcelable

class OnlineDocList() :Parcelable {
    var pageNum = 0 //当前页
    var pageSize = 0 //每页的数量
    var size = 0 //当前页的数量
    var startRow = 0 //当前页面第一个元素在数据库中的行号
    var endRow = 0 //当前页面第最后一个元素在数据库中的行号
    var total = 0 //总记录数
    var pages = 0 //总页数
    var firstPage = 0 //第一页
    var nextPage = 0 //下一页
    var lastPage = 0 //最后一页
    var isFirstPage = false //是否为第一页
    var isLastPage = false //是否为最后一页
    var hasPreviousPage = false //是否有前一页
    var hasNextPage = false //是否有下一页
    var navigatePages = 0 //导航页码数
    /**
     * Both filter arrays are non-null by default, and the parcel constructor asserts non-null with
     * !! when reading them back, so a null array there would throw.
     */
    var fileNames = arrayOf("") //文件名数组
    var fileSuffixes = arrayOf("") //文件后缀数组
    /**
     * A null list survives a round trip: writeTypedList marks it as null, and createTypedArrayList
     * returns null for that mark.
     */
    var list: ArrayList<OnlineDocListItem>? =
        null //结果集

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
     * read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        pageNum = parcel.readInt()
        pageSize = parcel.readInt()
        size = parcel.readInt()
        startRow = parcel.readInt()
        endRow = parcel.readInt()
        total = parcel.readInt()
        pages = parcel.readInt()
        firstPage = parcel.readInt()
        nextPage = parcel.readInt()
        lastPage = parcel.readInt()
        // Booleans travel as single bytes written as 1 or 0, and any nonzero byte reads back as
        // true.
        isFirstPage = parcel.readByte() != 0.toByte()
        isLastPage = parcel.readByte() != 0.toByte()
        hasPreviousPage = parcel.readByte() != 0.toByte()
        hasNextPage = parcel.readByte() != 0.toByte()
        navigatePages = parcel.readInt()
        fileNames = parcel.createStringArray()!!
        fileSuffixes = parcel.createStringArray()!!
        // Each element is rebuilt through OnlineDocListItem.CREATOR, so the item class must parcel
        // itself symmetrically.
        list = parcel.createTypedArrayList(OnlineDocListItem.CREATOR)
    }



    /**
     * Sets only the page request and filters, so size, total, pages, row numbers, navigation flags
     * and list stay at 0, false or null.
     */
    constructor(
        pageNum: Int,
        pageSize: Int,
        fileNames: Array<String>,
        fileSuffixes: Array<String>
    ) : this() {
        this.pageNum = pageNum
        this.pageSize = pageSize
        this.fileNames = fileNames
        this.fileSuffixes = fileSuffixes
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageNum)
        parcel.writeInt(pageSize)
        parcel.writeInt(size)
        parcel.writeInt(startRow)
        parcel.writeInt(endRow)
        parcel.writeInt(total)
        parcel.writeInt(pages)
        parcel.writeInt(firstPage)
        parcel.writeInt(nextPage)
        parcel.writeInt(lastPage)
        parcel.writeByte(if (isFirstPage) 1 else 0)
        parcel.writeByte(if (isLastPage) 1 else 0)
        parcel.writeByte(if (hasPreviousPage) 1 else 0)
        parcel.writeByte(if (hasNextPage) 1 else 0)
        parcel.writeInt(navigatePages)
        parcel.writeStringArray(fileNames)
        parcel.writeStringArray(fileSuffixes)
        parcel.writeTypedList(list)
    }

    /**
     * Reached through the companion CREATOR so that Java-side Parcel code finds a static field
     * with that name.
     */
    class OnlineDocListCreator : Parcelable.Creator<OnlineDocList> {
        override fun createFromParcel(parcel: Parcel): OnlineDocList {
            return OnlineDocList(parcel)
        }

        /**
         * Returns an all-null array of the requested size for Parcel to fill.
         */
        override fun newArray(size: Int): Array<OnlineDocList?> {
            return arrayOfNulls(size)
        }
    }

    class OnlineDocListItem() :Parcelable{
        var createEmpId : String? = null  //创建者员工ID
        var createTime : Long = 0L  //创建时间
        var createUserId : String? = null  //创建者云域ID
        var createUserName : String? = null  //创建者云名字
        var editUrl : String? = null  //在线编辑地址
        var editorUserId : String? = null  //在线编辑者云域ID
        var onlineFileId : String? = null  //在线云域ID
        var orgFileName : String? = null  //文件名称
        var orgFileId : String? = null  //云域文件id
        var fileSize: Long = 0L


        /**
         * Mirrors writeToParcel below: the strings may be null, while createTime and fileSize are
         * read as longs.
         */
        constructor(parcel: Parcel) : this() {
            createEmpId = parcel.readString()
            createTime = parcel.readLong()
            createUserId = parcel.readString()
            createUserName = parcel.readString()
            editUrl = parcel.readString()
            editorUserId = parcel.readString()
            onlineFileId = parcel.readString()
            orgFileName = parcel.readString()
            orgFileId = parcel.readString()
            fileSize = parcel.readLong()
        }


       override fun describeContents(): Int {
            return 0
        }

        /**
         * A field added here must be read at the same position in the Parcel constructor above.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(createEmpId)
            parcel.writeLong(createTime)
            parcel.writeString(createUserId)
            parcel.writeString(createUserName)
            parcel.writeString(editUrl)
            parcel.writeString(editorUserId)
            parcel.writeString(onlineFileId)
            parcel.writeString(orgFileName)
            parcel.writeString(orgFileId)
            parcel.writeLong(fileSize)
        }

        class OnlineDocListItemCreator : Parcelable.Creator<OnlineDocListItem>{
            override fun createFromParcel(source: Parcel): OnlineDocListItem {
                return OnlineDocListItem(source)
            }

            override fun newArray(size: Int): Array<OnlineDocListItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * This CREATOR is the one the outer parcel constructor passes to createTypedArrayList.
         */
        companion object {
            @JvmField
            val CREATOR = OnlineDocListItemCreator()
        }

    }

    companion object {
        @JvmField
        val CREATOR = OnlineDocListCreator()
    }
}
