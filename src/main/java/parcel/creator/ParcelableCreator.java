package parcel.creator;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.h_2;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.internal.zzak;
import com.google.android.gms.common.internal.zzk;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.converter.zac;
import com.google.android.gms.common.server.response.FastJsonResponse$Field;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;
import com.google.android.gms.common.server.response.zan;
import com.google.android.gms.common.stats.WakeLockEvent;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.status.RootStatusHelper;

public final class ParcelableCreator implements Parcelable.Creator {
   // Selects which parcelable type this creator builds
   public final int type;

   public ParcelableCreator(int type) {
      this.type = type;
   }

   public static void writeGetServiceRequest(GetServiceRequest target, Parcel dest, int flags) {
      int header = RootStatusHelper.beginObjectHeader(20293, dest);
      RootStatusHelper.writeIntPair(dest, 1, 4);
      dest.writeInt(target.b);
      RootStatusHelper.writeIntPair(dest, 2, 4);
      dest.writeInt(target.c);
      RootStatusHelper.writeIntPair(dest, 3, 4);
      dest.writeInt(target.d);
      RootStatusHelper.writeStringField(dest, 4, target.e);
      RootStatusHelper.writeBinderField(dest, 5, target.f);
      RootStatusHelper.writeParcelableArrayField(dest, 6, target.g, flags);
      RootStatusHelper.writeBundleField(dest, 7, target.h);
      RootStatusHelper.writeParcelableField(dest, 8, target.i, flags);
      RootStatusHelper.writeParcelableArrayField(dest, 10, target.j, flags);
      RootStatusHelper.writeParcelableArrayField(dest, 11, target.k, flags);
      RootStatusHelper.writeIntPair(dest, 12, 4);
      dest.writeInt(target.l ? 1 : 0);
      RootStatusHelper.writeIntPair(dest, 13, 4);
      dest.writeInt(target.m);
      RootStatusHelper.writeIntPair(dest, 14, 4);
      dest.writeInt(target.n ? 1 : 0);
      RootStatusHelper.writeStringField(dest, 15, target.o);
      RootStatusHelper.finishObjectHeader(header, dest);
   }

   @Override
   public final Object[] newArray(int size) {
      switch (type) {
         case 0:
            return new zzak[size];
         case 1:
            return new BinderWrapper[size];
         case 2:
            return new zzk[size];
         case 3:
            return new ConnectionTelemetryConfiguration[size];
         case 4:
            return new GetServiceRequest[size];
         case 5:
            return new ParcelImpl[size];
         case 6:
            return new ModuleAvailabilityResponse[size];
         case 7:
            return new ModuleInstallIntentResponse[size];
         case 8:
            return new ModuleInstallResponse[size];
         case 9:
            return new ModuleInstallStatusUpdate[size];
         case 10:
            return new ApiFeatureRequest[size];
         case 11:
            return new FavaDiagnosticsEntity[size];
         case 12:
            return new zaa[size];
         case 13:
            return new StringToIntConverter[size];
         case 14:
            return new zac[size];
         case 15:
            return new zam[size];
         case 16:
            return new zan[size];
         case 17:
            return new zal[size];
         case 18:
            return new SafeParcelResponse[size];
         case 19:
            return new WakeLockEvent[size];
         case 20:
            return new com.google.android.gms.signin.internal.zaa[size];
         case 21:
            return new zag[size];
         case 22:
            return new zai[size];
         case 23:
            return new zak[size];
         case 24:
            return new GoogleSignInAccount[size];
         case 25:
            return new GoogleSignInOptions[size];
         default:
            return new GoogleSignInOptionsExtensionParcelable[size];
      }
   }

   @Override
   public final Object createFromParcel(Parcel source) {
      switch (type) {
         case 0: {
            int end = h_2.C0(source);
            int value = 0;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               if ((header & 0xffff) != 1) {
                  h_2.y0(header, source);
               } else {
                  value = h_2.d0(header, source);
               }
            }

            h_2.I(end, source);
            return new zzak(value);
         }
         case 1:
            return new BinderWrapper(source);
         case 2: {
            int end = h_2.C0(source);
            Bundle bundle = null;
            Feature[] features = null;
            ConnectionTelemetryConfiguration configuration = null;
            int value = 0;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     bundle = h_2.u(header, source);
                     break;
                  case 2:
                     features = (Feature[]) h_2.C(source, header, Feature.CREATOR);
                     break;
                  case 3:
                     value = h_2.d0(header, source);
                     break;
                  case 4:
                     configuration = (ConnectionTelemetryConfiguration) h_2.z(
                        source, header, ConnectionTelemetryConfiguration.CREATOR
                     );
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            zzk result = new zzk();
            result.b = bundle;
            result.c = features;
            result.d = value;
            result.e = configuration;
            return result;
         }
         case 3: {
            int end = h_2.C0(source);
            RootTelemetryConfiguration configuration = null;
            int[] firstArray = null;
            int[] secondArray = null;
            boolean firstFlag = false;
            boolean secondFlag = false;
            int value = 0;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     configuration = (RootTelemetryConfiguration) h_2.z(source, header, RootTelemetryConfiguration.CREATOR);
                     break;
                  case 2:
                     firstFlag = h_2.b0(header, source);
                     break;
                  case 3:
                     secondFlag = h_2.b0(header, source);
                     break;
                  case 4:
                     firstArray = h_2.w(header, source);
                     break;
                  case 5:
                     value = h_2.d0(header, source);
                     break;
                  case 6:
                     secondArray = h_2.w(header, source);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new ConnectionTelemetryConfiguration(configuration, firstFlag, secondFlag, firstArray, value, secondArray);
         }
         case 4: {
            int end = h_2.C0(source);
            Scope[] scopes = GetServiceRequest.p;
            Bundle bundle = new Bundle();
            Feature[] features = GetServiceRequest.q;
            Feature[] moreFeatures = features;
            String name = null;
            IBinder binder = null;
            Account account = null;
            String lastString = null;
            int first = 0;
            int second = 0;
            int third = 0;
            boolean firstFlag = false;
            int fourth = 0;
            boolean secondFlag = false;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     first = h_2.d0(header, source);
                     break;
                  case 2:
                     second = h_2.d0(header, source);
                     break;
                  case 3:
                     third = h_2.d0(header, source);
                     break;
                  case 4:
                     name = h_2.B(header, source);
                     break;
                  case 5:
                     binder = h_2.c0(header, source);
                     break;
                  case 6:
                     scopes = (Scope[]) h_2.C(source, header, Scope.CREATOR);
                     break;
                  case 7:
                     bundle = h_2.u(header, source);
                     break;
                  case 8:
                     account = (Account) h_2.z(source, header, Account.CREATOR);
                     break;
                  case 10:
                     features = (Feature[]) h_2.C(source, header, Feature.CREATOR);
                     break;
                  case 11:
                     moreFeatures = (Feature[]) h_2.C(source, header, Feature.CREATOR);
                     break;
                  case 12:
                     firstFlag = h_2.b0(header, source);
                     break;
                  case 13:
                     fourth = h_2.d0(header, source);
                     break;
                  case 14:
                     secondFlag = h_2.b0(header, source);
                     break;
                  case 15:
                     lastString = h_2.B(header, source);
                     break;
                  default:
                     h_2.y0(header, source);
                     break;
               }
            }

            h_2.I(end, source);
            return new GetServiceRequest(
               first,
               second,
               third,
               name,
               binder,
               scopes,
               bundle,
               account,
               features,
               moreFeatures,
               firstFlag,
               fourth,
               secondFlag,
               lastString
            );
         }
         case 5:
            return new ParcelImpl(source);
         case 6: {
            int end = h_2.C0(source);
            boolean flag = false;
            int value = 0;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     flag = h_2.b0(header, source);
                     break;
                  case 2:
                     value = h_2.d0(header, source);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new ModuleAvailabilityResponse(value, flag);
         }
         case 7: {
            int end = h_2.C0(source);
            PendingIntent intent = null;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               if ((header & 0xffff) != 1) {
                  h_2.y0(header, source);
               } else {
                  intent = (PendingIntent) h_2.z(source, header, PendingIntent.CREATOR);
               }
            }

            h_2.I(end, source);
            return new ModuleInstallIntentResponse(intent);
         }
         case 8: {
            int end = h_2.C0(source);
            int value = 0;
            boolean flag = false;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     value = h_2.d0(header, source);
                     break;
                  case 2:
                     flag = h_2.b0(header, source);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new ModuleInstallResponse(value, flag);
         }
         case 9: {
            int end = h_2.C0(source);
            Long firstLong = null;
            Long secondLong = null;
            int first = 0;
            int second = 0;
            int third = 0;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     first = h_2.d0(header, source);
                     break;
                  case 2:
                     second = h_2.d0(header, source);
                     break;
                  case 3:
                     firstLong = h_2.f0(header, source);
                     break;
                  case 4:
                     secondLong = h_2.f0(header, source);
                     break;
                  case 5:
                     third = h_2.d0(header, source);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new ModuleInstallStatusUpdate(first, second, firstLong, secondLong, third);
         }
         case 10: {
            int end = h_2.C0(source);
            ArrayList features = null;
            String firstString = null;
            String secondString = null;
            boolean flag = false;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     features = h_2.D(source, header, Feature.CREATOR);
                     break;
                  case 2:
                     flag = h_2.b0(header, source);
                     break;
                  case 3:
                     firstString = h_2.B(header, source);
                     break;
                  case 4:
                     secondString = h_2.B(header, source);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new ApiFeatureRequest(features, flag, firstString, secondString);
         }
         case 11: {
            int end = h_2.C0(source);
            int first = 0;
            String text = null;
            int second = 0;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     first = h_2.d0(header, source);
                     break;
                  case 2:
                     text = h_2.B(header, source);
                     break;
                  case 3:
                     second = h_2.d0(header, source);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new FavaDiagnosticsEntity(first, second, text);
         }
         case 12: {
            int end = h_2.C0(source);
            StringToIntConverter converter = null;
            int value = 0;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     value = h_2.d0(header, source);
                     break;
                  case 2:
                     converter = (StringToIntConverter) h_2.z(
                        source, header, StringToIntConverter.CREATOR
                     );
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new zaa(value, converter);
         }
         case 13: {
            int end = h_2.C0(source);
            ArrayList entries = null;
            int value = 0;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     value = h_2.d0(header, source);
                     break;
                  case 2:
                     entries = h_2.D(source, header, zac.CREATOR);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new StringToIntConverter(value, entries);
         }
         case 14: {
            int end = h_2.C0(source);
            int first = 0;
            String text = null;
            int second = 0;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     first = h_2.d0(header, source);
                     break;
                  case 2:
                     text = h_2.B(header, source);
                     break;
                  case 3:
                     second = h_2.d0(header, source);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new zac(first, second, text);
         }
         case 15: {
            int end = h_2.C0(source);
            String text = null;
            FastJsonResponse$Field field = null;
            int value = 0;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     value = h_2.d0(header, source);
                     break;
                  case 2:
                     text = h_2.B(header, source);
                     break;
                  case 3:
                     field = (FastJsonResponse$Field) h_2.z(source, header, FastJsonResponse$Field.CREATOR);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new zam(value, text, field);
         }
         case 16: {
            int end = h_2.C0(source);
            ArrayList entries = null;
            String text = null;
            int value = 0;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     value = h_2.d0(header, source);
                     break;
                  case 2:
                     entries = h_2.D(source, header, zal.CREATOR);
                     break;
                  case 3:
                     text = h_2.B(header, source);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new zan(value, text, entries);
         }
         case 17: {
            int end = h_2.C0(source);
            String text = null;
            ArrayList entries = null;
            int value = 0;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     value = h_2.d0(header, source);
                     break;
                  case 2:
                     text = h_2.B(header, source);
                     break;
                  case 3:
                     entries = h_2.D(source, header, zam.CREATOR);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new zal(value, text, entries);
         }
         case 18: {
            int end = h_2.C0(source);
            int value = 0;
            Parcel nested = null;
            zan fields = null;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     value = h_2.d0(header, source);
                     break;
                  case 2: {
                     // Copies the raw bytes of the embedded parcel into a new one
                     int size = h_2.g0(header, source);
                     int position = source.dataPosition();
                     if (size == 0) {
                        nested = null;
                     } else {
                        nested = Parcel.obtain();
                        nested.appendFrom(source, position, size);
                        source.setDataPosition(position + size);
                     }
                     break;
                  }
                  case 3:
                     fields = (zan) h_2.z(source, header, zan.CREATOR);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new SafeParcelResponse(value, nested, fields);
         }
         case 19: {
            int end = h_2.C0(source);
            String firstString = null;
            ArrayList<String> names = null;
            String secondString = null;
            String thirdString = null;
            String fourthString = null;
            String fifthString = null;
            long firstLong = 0L;
            long secondLong = 0L;
            long thirdLong = 0L;
            int first = 0;
            int second = 0;
            int third = 0;
            int fourth = 0;
            float floatValue = 0.0F;
            boolean flag = false;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     first = h_2.d0(header, source);
                     break;
                  case 2:
                     firstLong = h_2.e0(header, source);
                     break;
                  case 4:
                     firstString = h_2.B(header, source);
                     break;
                  case 5:
                     third = h_2.d0(header, source);
                     break;
                  case 6: {
                     int size = h_2.g0(header, source);
                     int position = source.dataPosition();
                     if (size == 0) {
                        names = null;
                     } else {
                        names = source.createStringArrayList();
                        source.setDataPosition(position + size);
                     }
                     break;
                  }
                  case 8:
                     secondLong = h_2.e0(header, source);
                     break;
                  case 10:
                     thirdString = h_2.B(header, source);
                     break;
                  case 11:
                     second = h_2.d0(header, source);
                     break;
                  case 12:
                     secondString = h_2.B(header, source);
                     break;
                  case 13:
                     fourthString = h_2.B(header, source);
                     break;
                  case 14:
                     fourth = h_2.d0(header, source);
                     break;
                  case 15:
                     h_2.G0(source, header, 4);
                     floatValue = source.readFloat();
                     break;
                  case 16:
                     thirdLong = h_2.e0(header, source);
                     break;
                  case 17:
                     fifthString = h_2.B(header, source);
                     break;
                  case 18:
                     flag = h_2.b0(header, source);
                     break;
                  default:
                     h_2.y0(header, source);
                     break;
               }
            }

            h_2.I(end, source);
            return new WakeLockEvent(
               first,
               firstLong,
               second,
               firstString,
               third,
               names,
               secondString,
               secondLong,
               fourth,
               thirdString,
               fourthString,
               floatValue,
               thirdLong,
               fifthString,
               flag
            );
         }
         case 20: {
            int end = h_2.C0(source);
            Intent intent = null;
            int first = 0;
            int second = 0;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     first = h_2.d0(header, source);
                     break;
                  case 2:
                     second = h_2.d0(header, source);
                     break;
                  case 3:
                     intent = (Intent) h_2.z(source, header, Intent.CREATOR);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new com.google.android.gms.signin.internal.zaa(first, second, intent);
         }
         case 21: {
            int end = h_2.C0(source);
            ArrayList<String> names = null;
            String text = null;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1: {
                     int size = h_2.g0(header, source);
                     int position = source.dataPosition();
                     if (size == 0) {
                        names = null;
                     } else {
                        names = source.createStringArrayList();
                        source.setDataPosition(position + size);
                     }
                     break;
                  }
                  case 2:
                     text = h_2.B(header, source);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new zag(text, names);
         }
         case 22: {
            int end = h_2.C0(source);
            zat request = null;
            int value = 0;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     value = h_2.d0(header, source);
                     break;
                  case 2:
                     request = (zat) h_2.z(source, header, zat.CREATOR);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new zai(value, request);
         }
         case 23: {
            int end = h_2.C0(source);
            ConnectionResult result = null;
            zav response = null;
            int value = 0;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     value = h_2.d0(header, source);
                     break;
                  case 2:
                     result = (ConnectionResult) h_2.z(
                        source, header, ConnectionResult.CREATOR
                     );
                     break;
                  case 3:
                     response = (zav) h_2.z(source, header, zav.CREATOR);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new zak(value, result, response);
         }
         case 24: {
            int end = h_2.C0(source);
            String id = null;
            String tokenId = null;
            String email = null;
            String displayName = null;
            Uri photoUrl = null;
            String serverAuthCode = null;
            String obfuscatedId = null;
            ArrayList scopes = null;
            String givenName = null;
            String familyName = null;
            long expiration = 0L;
            int version = 0;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     version = h_2.d0(header, source);
                     break;
                  case 2:
                     id = h_2.B(header, source);
                     break;
                  case 3:
                     tokenId = h_2.B(header, source);
                     break;
                  case 4:
                     email = h_2.B(header, source);
                     break;
                  case 5:
                     displayName = h_2.B(header, source);
                     break;
                  case 6:
                     photoUrl = (Uri) h_2.z(source, header, Uri.CREATOR);
                     break;
                  case 7:
                     serverAuthCode = h_2.B(header, source);
                     break;
                  case 8:
                     expiration = h_2.e0(header, source);
                     break;
                  case 9:
                     obfuscatedId = h_2.B(header, source);
                     break;
                  case 10:
                     scopes = h_2.D(source, header, Scope.CREATOR);
                     break;
                  case 11:
                     givenName = h_2.B(header, source);
                     break;
                  case 12:
                     familyName = h_2.B(header, source);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new GoogleSignInAccount(
               version,
               id,
               tokenId,
               email,
               displayName,
               photoUrl,
               serverAuthCode,
               expiration,
               obfuscatedId,
               scopes,
               givenName,
               familyName
            );
         }
         case 25: {
            int end = h_2.C0(source);
            List extensions = null;
            ArrayList scopes = null;
            Account account = null;
            String firstString = null;
            String secondString = null;
            String thirdString = null;
            int version = 0;
            boolean firstFlag = false;
            boolean secondFlag = false;
            boolean thirdFlag = false;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     version = h_2.d0(header, source);
                     break;
                  case 2:
                     scopes = h_2.D(source, header, Scope.CREATOR);
                     break;
                  case 3:
                     account = (Account) h_2.z(source, header, Account.CREATOR);
                     break;
                  case 4:
                     firstFlag = h_2.b0(header, source);
                     break;
                  case 5:
                     secondFlag = h_2.b0(header, source);
                     break;
                  case 6:
                     thirdFlag = h_2.b0(header, source);
                     break;
                  case 7:
                     firstString = h_2.B(header, source);
                     break;
                  case 8:
                     secondString = h_2.B(header, source);
                     break;
                  case 9:
                     extensions = h_2.D(source, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                     break;
                  case 10:
                     thirdString = h_2.B(header, source);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            Object creator = GoogleSignInOptions.CREATOR;
            HashMap extensionMap = new HashMap<>();
            if (extensions != null) {
               for (GoogleSignInOptionsExtensionParcelable extension : (List<GoogleSignInOptionsExtensionParcelable>) extensions) {
                  extensionMap.put(extension.c, extension);
               }
            }

            return new GoogleSignInOptions(
               version,
               scopes,
               account,
               firstFlag,
               secondFlag,
               thirdFlag,
               firstString,
               secondString,
               extensionMap,
               thirdString
            );
         }
         default: {
            int end = h_2.C0(source);
            int first = 0;
            int second = 0;
            Bundle bundle = null;

            while (source.dataPosition() < end) {
               int header = source.readInt();
               switch (header & 0xffff) {
                  case 1:
                     first = h_2.d0(header, source);
                     break;
                  case 2:
                     second = h_2.d0(header, source);
                     break;
                  case 3:
                     bundle = h_2.u(header, source);
                     break;
                  default:
                     h_2.y0(header, source);
               }
            }

            h_2.I(end, source);
            return new GoogleSignInOptionsExtensionParcelable(first, second, bundle);
         }
      }
   }
}
