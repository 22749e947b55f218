/*
 * One prize entry that can travel through an Android Parcel. writeToParcel writes its eleven
 * fields in a fixed order and CREATOR's createFromParcel reads them back in exactly that order.
 * Adding, removing or reordering a field means changing both places together; otherwise values
 * shift into the wrong fields.
 */
package com.pridenix.shakeprize.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class PrizeListParamerItem implements Parcelable {
	public int accepttype;
	public long createDate;
	public String name;
	public String permissionCode;
	public String prizepic;
	public String productcode;
	public int pickstatus;
	public int prizeid;
	public int roundid;
	public int userid;
	public int userprizeid;

	@Override
	public int describeContents() {
		// Zero means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(accepttype);
		out.writeLong(createDate);
		out.writeString(name);
		out.writeString(permissionCode);
		out.writeString(prizepic);
		out.writeString(productcode);
		out.writeInt(pickstatus);
		out.writeInt(prizeid);
		out.writeInt(roundid);
		out.writeInt(userid);
		out.writeInt(userprizeid);
	}

	/**
	 * newArray only sizes an array; createFromParcel builds a fresh item and fills it in the same
	 * order that writeToParcel used.
	 */
	public static final Creator<PrizeListParamerItem> CREATOR = new Creator<PrizeListParamerItem>() {

		@Override
		public PrizeListParamerItem[] newArray(int paramInt) {
			return new PrizeListParamerItem[paramInt];
		}

		@Override
		public PrizeListParamerItem createFromParcel(Parcel paramParcel) {
			PrizeListParamerItem item = new PrizeListParamerItem();
			item.accepttype = paramParcel.readInt();
			item.createDate = paramParcel.readLong();
			item.name = paramParcel.readString();
			item.permissionCode = paramParcel.readString();
			item.prizepic = paramParcel.readString();
			item.productcode = paramParcel.readString();
			item.pickstatus = paramParcel.readInt();
			item.prizeid = paramParcel.readInt();
			item.roundid = paramParcel.readInt();
			item.userid = paramParcel.readInt();
			item.userprizeid = paramParcel.readInt();
			return item;
		}
	};
}
