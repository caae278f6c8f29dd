/*
 * Client-side binder proxy. Each method takes a fresh Parcel from the base class's zza(), writes
 * its arguments in a fixed order, and sends it with zzB under its own transaction code. The
 * reply's strong binder is then wrapped as an EditProfileAction through its Stub. The write order
 * for each code must match what the remote side reads. The reply is recycled only after the binder
 * has been read, so it must not be touched after that point.
 */
package app.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.dynamic.EditProfileAction;
import app.dynamic.WrappedObject;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

public final class IdentityClient extends zza {
   /**
    * Transaction 7: the boolean travels as an int (1 for true, 0 for false), followed by the long.
    */
   public final EditProfileAction createWithFlag(WrappedObject target, String name, boolean flag, long value) throws RemoteException {
      Parcel parcel = this.zza();
      zzc.zze(parcel, target);
      parcel.writeString(name);
      parcel.writeInt(flag ? 1 : 0);
      parcel.writeLong(value);
      Parcel reply = this.zzB(7, parcel);
      EditProfileAction result = EditProfileAction.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   /**
    * Transaction 2 writes target, then name, then flags.
    */
   public final EditProfileAction create(WrappedObject target, String name, int flags) throws RemoteException {
      Parcel parcel = this.zza();
      zzc.zze(parcel, target);
      parcel.writeString(name);
      parcel.writeInt(flags);
      Parcel reply = this.zzB(2, parcel);
      EditProfileAction result = EditProfileAction.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   /**
    * Transaction 8 uses create's layout with extra written last.
    */
   public final EditProfileAction createWithExtra(WrappedObject target, String name, int flags, WrappedObject extra) throws RemoteException {
      Parcel parcel = this.zza();
      zzc.zze(parcel, target);
      parcel.writeString(name);
      parcel.writeInt(flags);
      zzc.zze(parcel, extra);
      Parcel reply = this.zzB(8, parcel);
      EditProfileAction result = EditProfileAction.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   /**
    * Transaction 4 uses exactly create's argument layout; only the code sent differs.
    */
   public final EditProfileAction createAlternate(WrappedObject target, String name, int flags) throws RemoteException {
      Parcel parcel = this.zza();
      zzc.zze(parcel, target);
      parcel.writeString(name);
      parcel.writeInt(flags);
      Parcel reply = this.zzB(4, parcel);
      EditProfileAction result = EditProfileAction.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public IdentityClient(IBinder binder, String descriptor) {
      super(binder, descriptor);
   }
}
