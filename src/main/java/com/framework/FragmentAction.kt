/*
 * Describes one fragment navigation request: the fragment and its tag, the back-stack name,
 * arguments, back-stack clearing, replace or dialog mode, the transition, and a tag to pop back
 * to. Being Parcelable, it can be put into a Bundle. By default, tag and addToBackStack take the
 * fragment name.
 */
package com.framework

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.framework.utils.AnimationUtils

class FragmentAction(
    var fragment: String,
    var tag: String = fragment,
    var addToBackStack: String = fragment,
    var arguments: Bundle = Bundle.EMPTY,
    var clearFragmentBackStack: Boolean = false,
    var replaceCurrentFragment: Boolean = false,
    var isDialog : Boolean = false,
    var animationType: AnimationUtils.Transition = AnimationUtils.Transition.RIGHT_TO_LEFT,
    var popBackStackToTag : String = ""
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later field. A byte that is not zero means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readBundle(Bundle::class.java.classLoader) ?: Bundle.EMPTY,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        AnimationUtils.Transition.valueOf(parcel.readString() ?: ""),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fragment)
        parcel.writeString(tag)
        parcel.writeString(addToBackStack)
        parcel.writeBundle(arguments)
        parcel.writeByte(if (clearFragmentBackStack) 1 else 0)
        parcel.writeByte(if (replaceCurrentFragment) 1 else 0)
        parcel.writeByte(if (isDialog) 1 else 0)
        // The enum is stored by constant name, so renaming a Transition constant makes valueOf
        // throw when reading parcels written before the rename.
        parcel.writeString(animationType.name)
        parcel.writeString(popBackStackToTag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FragmentAction> {
        override fun createFromParcel(parcel: Parcel): FragmentAction {
            return FragmentAction(parcel)
        }

        override fun newArray(size: Int): Array<FragmentAction?> {
            return arrayOfNulls(size)
        }
    }

}
