/*
 * A ClientInfo fixed to the ANDROID_FIREBASE client type that holds one AndroidInfo; equals,
 * hashCode and toString are all built from that type and the AndroidInfo.
 */
package unnamed;

public final class FirebaseClientInfo extends ClientInfo {
   public final AndroidInfo androidClientInfo;

   public FirebaseClientInfo(AndroidInfo androidClientInfo) {
      this.androidClientInfo = androidClientInfo;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else {
         if (o instanceof ClientInfo) {
            ClientInfo other = (ClientInfo)o;
            if (ClientType.ANDROID_FIREBASE.equals(ClientType.ANDROID_FIREBASE) && this.androidClientInfo.equals(((FirebaseClientInfo)other).androidClientInfo)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Uses a multiply-and-xor scheme with 1000003: (typeHash ^ 1000003) * 1000003 ^ infoHash.
      // Equal AndroidInfo values therefore give equal hashes.
      return (ClientType.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003 ^ this.androidClientInfo.hashCode();
   }

   @Override
   public final String toString() {
      return "ClientInfo{clientType=" + ClientType.ANDROID_FIREBASE + ", androidClientInfo=" + this.androidClientInfo + "}";
   }
}
