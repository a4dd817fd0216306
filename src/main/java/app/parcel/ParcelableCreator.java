package app.parcel;

import util.ParcelValidator;

import serialization.ParcelReader;
import serialization.ParcelWriter;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$ResultReceiverWrapper;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.navigation.NavBackStackEntryState;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.internal.zzk;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;

import java.util.ArrayList;

public final class ParcelableCreator implements Parcelable.Creator {
	// Selects which Parcelable type this creator reads and allocates.
	public final int type;

	public ParcelableCreator(int type) {
		this.type = type;
	}

	public static void writeRequest(GetServiceRequest request, Parcel parcel, int flags) {
		int start = ParcelWriter.beginVariableField(parcel, 20293);
		ParcelWriter.writeHeader(parcel, 1, 4);
		parcel.writeInt(request.M);
		ParcelWriter.writeHeader(parcel, 2, 4);
		parcel.writeInt(request.N);
		ParcelWriter.writeHeader(parcel, 3, 4);
		parcel.writeInt(request.O);
		ParcelWriter.writeString(parcel, 4, request.P);
		IBinder binder = request.Q;
		if (binder != null) {
			int binderStart = ParcelWriter.beginVariableField(parcel, 5);
			parcel.writeStrongBinder(binder);
			ParcelWriter.finishVariableField(parcel, binderStart);
		}
		ParcelWriter.writeTypedArray(parcel, 6, request.R, flags);
		Bundle bundle = request.S;
		if (bundle != null) {
			int bundleStart = ParcelWriter.beginVariableField(parcel, 7);
			parcel.writeBundle(bundle);
			ParcelWriter.finishVariableField(parcel, bundleStart);
		}
		ParcelWriter.writeParcelable(parcel, 8, request.T, flags);
		ParcelWriter.writeTypedArray(parcel, 10, request.U, flags);
		ParcelWriter.writeTypedArray(parcel, 11, request.V, flags);
		ParcelWriter.writeHeader(parcel, 12, 4);
		parcel.writeInt(request.W ? 1 : 0);
		ParcelWriter.writeHeader(parcel, 13, 4);
		parcel.writeInt(request.X);
		boolean field14 = request.Y;
		ParcelWriter.writeHeader(parcel, 14, 4);
		parcel.writeInt(field14 ? 1 : 0);
		ParcelWriter.writeString(parcel, 15, request.Z);
		ParcelWriter.finishVariableField(parcel, start);
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		switch (this.type) {
			case 0: {
				int end = ParcelReader.readObjectHeader(parcel);
				long field8 = 0L;
				int field1 = 0;
				String field2 = null;
				String field3 = null;
				String field4 = null;
				String field5 = null;
				Uri uri = null;
				String field7 = null;
				String field9 = null;
				ArrayList scopes = null;
				String field11 = null;
				String field12 = null;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					switch ((char) header) {
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
						case '\f':
							field12 = ParcelReader.readString(parcel, header);
							break;
						case '\u000b':
							field11 = ParcelReader.readString(parcel, header);
							break;
						case '\n':
							scopes = ParcelReader.readTypedList(parcel, header, Scope.CREATOR);
							break;
						case '\t':
							field9 = ParcelReader.readString(parcel, header);
							break;
						case '\b':
							field8 = ParcelReader.readLong(parcel, header);
							break;
						case '\u0007':
							field7 = ParcelReader.readString(parcel, header);
							break;
						case '\u0006':
							uri = (Uri) ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
							break;
						case '\u0005':
							field5 = ParcelReader.readString(parcel, header);
							break;
						case '\u0004':
							field4 = ParcelReader.readString(parcel, header);
							break;
						case '\u0003':
							field3 = ParcelReader.readString(parcel, header);
							break;
						case '\u0002':
							field2 = ParcelReader.readString(parcel, header);
							break;
						case '\u0001':
							field1 = ParcelReader.readInt(parcel, header);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new GoogleSignInAccount(field1, field2, field3, field4, field5, uri, field7, field8, field9, scopes, field11, field12);
			}
			case 1: {
				int field2 = 0;
				PendingIntent pendingIntent = null;
				String message = null;
				final int end = ParcelReader.readObjectHeader(parcel);
				int field1 = 0;
				while (parcel.dataPosition() < end) {
					final int header = parcel.readInt();
					final char fieldId = (char)header;
					if (fieldId != '\u0001') {
						if (fieldId != '\u0002') {
							if (fieldId != '\u0003') {
								if (fieldId != '\u0004') {
									ParcelReader.skipUnknownField(parcel, header);
								}
								else {
									message = ParcelReader.readString(parcel, header);
								}
							}
							else {
								pendingIntent = (PendingIntent)ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
							}
						}
						else {
							field2 = ParcelReader.readInt(parcel, header);
						}
					}
					else {
						field1 = ParcelReader.readInt(parcel, header);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new ConnectionResult(field1, field2, pendingIntent, message);
			}
			case 2: {
				final int end = ParcelReader.readObjectHeader(parcel);
				long field3 = -1L;
				int field2 = 0;
				String name = null;
				while (parcel.dataPosition() < end) {
					final int header = parcel.readInt();
					final char fieldId = (char)header;
					if (fieldId != '\u0001') {
						if (fieldId != '\u0002') {
							if (fieldId != '\u0003') {
								ParcelReader.skipUnknownField(parcel, header);
							}
							else {
								field3 = ParcelReader.readLong(parcel, header);
							}
						}
						else {
							field2 = ParcelReader.readInt(parcel, header);
						}
					}
					else {
						name = ParcelReader.readString(parcel, header);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new Feature(name, field2, field3);
			}
			case 3: {
				final int end = ParcelReader.readObjectHeader(parcel);
				int field1 = 0;
				String scopeUri = null;
				while (parcel.dataPosition() < end) {
					final int header = parcel.readInt();
					final char fieldId = (char)header;
					if (fieldId != '\u0001') {
						if (fieldId != '\u0002') {
							ParcelReader.skipUnknownField(parcel, header);
						}
						else {
							scopeUri = ParcelReader.readString(parcel, header);
						}
					}
					else {
						field1 = ParcelReader.readInt(parcel, header);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new Scope(field1, scopeUri);
			}
			case 4: {
				int field1 = 0;
				ConnectionResult connectionResult = null;
				PendingIntent pendingIntent = null;
				final int end = ParcelReader.readObjectHeader(parcel);
				String message = null;
				while (parcel.dataPosition() < end) {
					final int header = parcel.readInt();
					final char fieldId = (char)header;
					if (fieldId != '\u0001') {
						if (fieldId != '\u0002') {
							if (fieldId != '\u0003') {
								if (fieldId != '\u0004') {
									ParcelReader.skipUnknownField(parcel, header);
								}
								else {
									connectionResult = (ConnectionResult)ParcelReader.readParcelable(parcel, header, ConnectionResult.CREATOR);
								}
							}
							else {
								pendingIntent = (PendingIntent)ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
							}
						}
						else {
							message = ParcelReader.readString(parcel, header);
						}
					}
					else {
						field1 = ParcelReader.readInt(parcel, header);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new Status(field1, message, pendingIntent, connectionResult);
			}
			case 5: {
				final int end = ParcelReader.readObjectHeader(parcel);
				int field1 = 0;
				ArrayList invocations = null;
				while (parcel.dataPosition() < end) {
					final int header = parcel.readInt();
					final char fieldId = (char)header;
					if (fieldId != '\u0001') {
						if (fieldId != '\u0002') {
							ParcelReader.skipUnknownField(parcel, header);
						}
						else {
							invocations = ParcelReader.readTypedList(parcel, header, MethodInvocation.CREATOR);
						}
					}
					else {
						field1 = ParcelReader.readInt(parcel, header);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new TelemetryData(field1, invocations);
			}
			case 6: {
				int field9 = -1;
				long field5 = 0L;
				long field4 = 0L;
				String field6 = null;
				String field7 = null;
				int field2 = 0;
				int field1 = 0;
				int field8 = 0;
				int field3 = 0;
				final int end = ParcelReader.readObjectHeader(parcel);
				while (parcel.dataPosition() < end) {
					final int header = parcel.readInt();
					final char fieldId = (char)header;
					if (fieldId != '\u0001') {
						if (fieldId != '\u0002') {
							if (fieldId != '\u0003') {
								if (fieldId != '\u0004') {
									if (fieldId != '\u0005') {
										if (fieldId != '\u0006') {
											if (fieldId != '\u0007') {
												if (fieldId != '\b') {
													if (fieldId != '\t') {
														ParcelReader.skipUnknownField(parcel, header);
													}
													else {
														field9 = ParcelReader.readInt(parcel, header);
													}
												}
												else {
													field8 = ParcelReader.readInt(parcel, header);
												}
											}
											else {
												field7 = ParcelReader.readString(parcel, header);
											}
										}
										else {
											field6 = ParcelReader.readString(parcel, header);
										}
									}
									else {
										field5 = ParcelReader.readLong(parcel, header);
									}
								}
								else {
									field4 = ParcelReader.readLong(parcel, header);
								}
							}
							else {
								field3 = ParcelReader.readInt(parcel, header);
							}
						}
						else {
							field2 = ParcelReader.readInt(parcel, header);
						}
					}
					else {
						field1 = ParcelReader.readInt(parcel, header);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new MethodInvocation(field1, field2, field3, field4, field5, field6, field7, field8, field9);
			}
			case 7: {
				int end = ParcelReader.readObjectHeader(parcel);
				GoogleSignInAccount googleSignInAccount = null;
				Account account = null;

				int field1 = 0;
				int field3 = 0;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char) header;
					if (fieldId != 1) {
						if (fieldId != 2) {
							if (fieldId != 3) {
								if (fieldId != 4) {
									ParcelReader.skipUnknownField(parcel, header);
								} else {
									googleSignInAccount = (GoogleSignInAccount) ParcelReader.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
								}
							} else {
								field3 = ParcelReader.readInt(parcel, header);
							}
						} else {
							account = (Account) ParcelReader.readParcelable(parcel, header, Account.CREATOR);
						}
					} else {
						field1 = ParcelReader.readInt(parcel, header);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new zat(field1, account, field3, googleSignInAccount);
			}
			case 8: {
				int end = ParcelReader.readObjectHeader(parcel);
				ConnectionResult connectionResult = null;
				IBinder binder = null;

				boolean field4 = false;
				boolean field5 = false;

				int field1 = 0;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char) header;
					if (fieldId != 1) {
						if (fieldId != 2) {
							if (fieldId != 3) {
								if (fieldId != 4) {
									if (fieldId != 5) {
										ParcelReader.skipUnknownField(parcel, header);
									} else {
										field5 = ParcelReader.readBoolean(parcel, header);
									}
								} else {
									field4 = ParcelReader.readBoolean(parcel, header);
								}
							} else {
								connectionResult = (ConnectionResult) ParcelReader.readParcelable(parcel, header, ConnectionResult.CREATOR);
							}
						} else {
							int size = ParcelReader.readSize(parcel, header);
							int dataPosition = parcel.dataPosition();
							if (size == 0) {
								binder = null;
							} else {
								IBinder strongBinder = parcel.readStrongBinder();
								parcel.setDataPosition(dataPosition + size);
								binder = strongBinder;
							}
						}
					} else {
						field1 = ParcelReader.readInt(parcel, header);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new zav(field1, binder, connectionResult, field4, field5);
			}
			case 9: {
				int end = ParcelReader.readObjectHeader(parcel);
				boolean field2 = false;
				boolean field3 = false;

				int field4 = 0;
				int field5 = 0;
				int field1 = 0;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char) header;
					if (fieldId != 1) {
						if (fieldId != 2) {
							if (fieldId != 3) {
								if (fieldId != 4) {
									if (fieldId != 5) {
										ParcelReader.skipUnknownField(parcel, header);
									} else {
										field5 = ParcelReader.readInt(parcel, header);
									}
								} else {
									field4 = ParcelReader.readInt(parcel, header);
								}
							} else {
								field3 = ParcelReader.readBoolean(parcel, header);
							}
						} else {
							field2 = ParcelReader.readBoolean(parcel, header);
						}
					} else {
						field1 = ParcelReader.readInt(parcel, header);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new RootTelemetryConfiguration(field1, field2, field3, field4, field5);
			}
			case 10: {
				int end = ParcelReader.readObjectHeader(parcel);
				int field3 = 0;
				Bundle bundle = null;

				Feature[] featureArr = null;
				ConnectionTelemetryConfiguration connectionTelemetryConfiguration = null;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char) header;
					if (fieldId != 1) {
						if (fieldId != 2) {
							if (fieldId != 3) {
								if (fieldId != 4) {
									ParcelReader.skipUnknownField(parcel, header);
								} else {
									connectionTelemetryConfiguration = (ConnectionTelemetryConfiguration) ParcelReader.readParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
								}
							} else {
								field3 = ParcelReader.readInt(parcel, header);
							}
						} else {
							featureArr = (Feature[]) ParcelReader.readTypedArray(parcel, header, Feature.CREATOR);
						}
					} else {
						int size = ParcelReader.readSize(parcel, header);
						int dataPosition = parcel.dataPosition();
						if (size == 0) {
							bundle = null;
						} else {
							Bundle readBundle = parcel.readBundle();
							parcel.setDataPosition(size + dataPosition);
							bundle = readBundle;
						}
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				zzk zzk = new zzk();
				zzk.M = bundle;
				zzk.N = featureArr;
				zzk.O = field3;
				zzk.P = connectionTelemetryConfiguration;
				return zzk;
			}
			case 11: {
				int end = ParcelReader.readObjectHeader(parcel);
				boolean field2 = false;
				boolean field3 = false;
				int field5 = 0;
				int[] field4Array = null;
				int[] field6Array = null;

				RootTelemetryConfiguration rootTelemetryConfiguration = null;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char) header;
					if (fieldId != 1) {
						if (fieldId != 2) {
							if (fieldId != 3) {
								if (fieldId != 4) {
									if (fieldId != 5) {
										if (fieldId != 6) {
											ParcelReader.skipUnknownField(parcel, header);
										} else {
											int size = ParcelReader.readSize(parcel, header);
											int dataPosition = parcel.dataPosition();
											if (size == 0) {
												field6Array = null;
											} else {
												int[] createIntArray = parcel.createIntArray();
												parcel.setDataPosition(size + dataPosition);
												field6Array = createIntArray;
											}
										}
									} else {
										field5 = ParcelReader.readInt(parcel, header);
									}
								} else {
									int size = ParcelReader.readSize(parcel, header);
									int dataPosition = parcel.dataPosition();
									if (size == 0) {
										field4Array = null;
									} else {
										int[] createIntArray = parcel.createIntArray();
										parcel.setDataPosition(size + dataPosition);
										field4Array = createIntArray;
									}
								}
							} else {
								field3 = ParcelReader.readBoolean(parcel, header);
							}
						} else {
							field2 = ParcelReader.readBoolean(parcel, header);
						}
					} else {
						rootTelemetryConfiguration = (RootTelemetryConfiguration) ParcelReader.readParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new ConnectionTelemetryConfiguration(rootTelemetryConfiguration, field2, field3, field4Array, field5, field6Array);
			}
			case 12: {
				final int end = ParcelReader.readObjectHeader(parcel);
				Scope[] scopes = GetServiceRequest.a0;
				Bundle bundle = new Bundle();
				Feature[] features10 = GetServiceRequest.b0;
				Feature[] features11 = features10;
				String field4 = null;
				IBinder binder = null;
				Account account = null;
				String field15 = null;
				int field1 = 0;
				int field2 = 0;
				int field3 = 0;
				boolean field12 = false;
				int field13 = 0;
				boolean field14 = false;
				while (parcel.dataPosition() < end) {
					final int header = parcel.readInt();
					switch ((char) header) {
						case '\u0001':
							field1 = ParcelReader.readInt(parcel, header);
							break;
						case '\u0002':
							field2 = ParcelReader.readInt(parcel, header);
							break;
						case '\u0003':
							field3 = ParcelReader.readInt(parcel, header);
							break;
						case '\u0004':
							field4 = ParcelReader.readString(parcel, header);
							break;
						case '\u0005': {
							int size = ParcelReader.readSize(parcel, header);
							int dataPosition = parcel.dataPosition();
							if (size == 0) {
								binder = null;
							} else {
								binder = parcel.readStrongBinder();
								parcel.setDataPosition(dataPosition + size);
							}
							break;
						}
						case '\u0006':
							scopes = (Scope[]) ParcelReader.readTypedArray(parcel, header, Scope.CREATOR);
							break;
						case '\u0007': {
							int size = ParcelReader.readSize(parcel, header);
							int dataPosition = parcel.dataPosition();
							if (size == 0) {
								bundle = null;
							} else {
								bundle = parcel.readBundle();
								parcel.setDataPosition(dataPosition + size);
							}
							break;
						}
						case '\b':
							account = (Account) ParcelReader.readParcelable(parcel, header, Account.CREATOR);
							break;
						case '\n':
							features10 = (Feature[]) ParcelReader.readTypedArray(parcel, header, Feature.CREATOR);
							break;
						case '\u000b':
							features11 = (Feature[]) ParcelReader.readTypedArray(parcel, header, Feature.CREATOR);
							break;
						case '\f':
							field12 = ParcelReader.readBoolean(parcel, header);
							break;
						case '\r':
							field13 = ParcelReader.readInt(parcel, header);
							break;
						case '\u000e':
							field14 = ParcelReader.readBoolean(parcel, header);
							break;
						case '\u000f':
							field15 = ParcelReader.readString(parcel, header);
							break;
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new GetServiceRequest(field1, field2, field3, field4, binder, scopes, bundle, account, features10, features11, field12, field13, field14, field15);
			}
			case 13: {
				int end = ParcelReader.readObjectHeader(parcel);
				int field2 = 0;
				boolean field1 = false;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char) header;
					if (fieldId != 1) {
						if (fieldId != 2) {
							ParcelReader.skipUnknownField(parcel, header);
						} else {
							field2 = ParcelReader.readInt(parcel, header);
						}
					} else {
						field1 = ParcelReader.readBoolean(parcel, header);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new ModuleAvailabilityResponse(field1, field2);
			}
			case 14: {
				PendingIntent pendingIntent = null;
				int end = ParcelReader.readObjectHeader(parcel);
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					if ((char) header != 1) {
						ParcelReader.skipUnknownField(parcel, header);
					} else {
						pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new ModuleInstallIntentResponse(pendingIntent);
			}
			case 15: {
				int end = ParcelReader.readObjectHeader(parcel);
				int field1 = 0;
				boolean field2 = false;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char) header;
					if (fieldId != 1) {
						if (fieldId != 2) {
							ParcelReader.skipUnknownField(parcel, header);
						} else {
							field2 = ParcelReader.readBoolean(parcel, header);
						}
					} else {
						field1 = ParcelReader.readInt(parcel, header);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new ModuleInstallResponse(field1, field2);
			}
			case 16:
				ParcelValidator.checkNotNull(parcel, "inParcel");
				return new NavBackStackEntryState(parcel);
			case 17: {
				int end = ParcelReader.readObjectHeader(parcel);
				int field1 = 0;
				int field2 = 0;
				Intent intent = null;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char) header;
					if (fieldId != 1) {
						if (fieldId != 2) {
							if (fieldId != 3) {
								ParcelReader.skipUnknownField(parcel, header);
							} else {
								intent = (Intent) ParcelReader.readParcelable(parcel, header, Intent.CREATOR);
							}
						} else {
							field2 = ParcelReader.readInt(parcel, header);
						}
					} else {
						field1 = ParcelReader.readInt(parcel, header);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new zaa(field1, field2, intent);
			}
			case 18: {
				int end = ParcelReader.readObjectHeader(parcel);
				ArrayList<String> arrayList = null;
				String field2 = null;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char) header;
					if (fieldId != 1) {
						if (fieldId != 2) {
							ParcelReader.skipUnknownField(parcel, header);
						} else {
							field2 = ParcelReader.readString(parcel, header);
						}
					} else {
						int size = ParcelReader.readSize(parcel, header);
						int dataPosition = parcel.dataPosition();
						if (size == 0) {
							arrayList = null;
						} else {
							ArrayList<String> createStringArrayList = parcel.createStringArrayList();
							parcel.setDataPosition(size + dataPosition);
							arrayList = createStringArrayList;
						}
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new zag(arrayList, field2);
			}
			case 19: {
				int end = ParcelReader.readObjectHeader(parcel);
				zat accountResult = null;
				int field1 = 0;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char) header;
					if (fieldId != 1) {
						if (fieldId != 2) {
							ParcelReader.skipUnknownField(parcel, header);
						} else {
							accountResult = (zat) ParcelReader.readParcelable(parcel, header, zat.CREATOR);
						}
					} else {
						field1 = ParcelReader.readInt(parcel, header);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new zai(field1, accountResult);
			}
			case 20: {
				int end = ParcelReader.readObjectHeader(parcel);
				int field1 = 0;
				ConnectionResult connectionResult = null;
				zav signInResponse = null;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char) header;
					if (fieldId != 1) {
						if (fieldId != 2) {
							if (fieldId != 3) {
								ParcelReader.skipUnknownField(parcel, header);
							} else {
								signInResponse = (zav) ParcelReader.readParcelable(parcel, header, zav.CREATOR);
							}
						} else {
							connectionResult = (ConnectionResult) ParcelReader.readParcelable(parcel, header, ConnectionResult.CREATOR);
						}
					} else {
						field1 = ParcelReader.readInt(parcel, header);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end);
				return new zak(field1, connectionResult, signInResponse);
			}
			case 21:
				return new MediaBrowserCompat$MediaItem(parcel);
			case 22: {
				MediaDescription mediaDescription = MediaDescription.CREATOR.createFromParcel(parcel);
				MediaDescriptionCompat descriptionCompat = null;
				if (mediaDescription != null) {
					String mediaId = mediaDescription.getMediaId();
					CharSequence title = mediaDescription.getTitle();
					CharSequence subtitle = mediaDescription.getSubtitle();
					CharSequence descriptionText = mediaDescription.getDescription();
					Bitmap iconBitmap = mediaDescription.getIconBitmap();
					Uri iconUri = mediaDescription.getIconUri();
					Bundle extras = mediaDescription.getExtras();
					Uri extrasMediaUri = null;
					if (extras != null) {
						extras.setClassLoader(android.support.v4.media.session.a_2.class.getClassLoader());
						extrasMediaUri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
					}
					if (extrasMediaUri != null) {
						if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
							extras = null;
						} else {
							extras.remove("android.support.v4.media.description.MEDIA_URI");
							extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
						}
					}
					Uri mediaUri;
					if (extrasMediaUri != null) {
						mediaUri = extrasMediaUri;
					} else {
						mediaUri = mediaDescription.getMediaUri();
					}
					descriptionCompat = new MediaDescriptionCompat(mediaId, title, subtitle, descriptionText, iconBitmap, iconUri, extras, mediaUri);
					descriptionCompat.U = mediaDescription;
				}
				return descriptionCompat;
			}
			case 23:
				return new MediaMetadataCompat(parcel);
			case 24:
				return new RatingCompat(parcel.readInt(), parcel.readFloat());
			case 25:
				return new MediaSessionCompat$QueueItem(parcel);
			case 26: {
				MediaSessionCompat$ResultReceiverWrapper resultReceiverWrapper = new MediaSessionCompat$ResultReceiverWrapper();
				resultReceiverWrapper.M = ResultReceiver.CREATOR.createFromParcel(parcel);
				return resultReceiverWrapper;
			}
			case 27: {
				Parcelable parcelable = parcel.readParcelable((ClassLoader) null);
				return new MediaSessionCompat$Token(parcelable);
			}
			case 28: {
				ParcelableVolumeInfo parcelableVolumeInfo = new ParcelableVolumeInfo();
				parcelableVolumeInfo.M = parcel.readInt();
				parcelableVolumeInfo.O = parcel.readInt();
				parcelableVolumeInfo.P = parcel.readInt();
				parcelableVolumeInfo.Q = parcel.readInt();
				parcelableVolumeInfo.N = parcel.readInt();
				return parcelableVolumeInfo;
			}
			default:
				return new PlaybackStateCompat(parcel);
		}
	}

	@Override
	public final Object[] newArray(int size) {
		switch (type) {
			case 0:
				return new GoogleSignInAccount[size];
			case 1:
				return new ConnectionResult[size];
			case 2:
				return new Feature[size];
			case 3:
				return new Scope[size];
			case 4:
				return new Status[size];
			case 5:
				return new TelemetryData[size];
			case 6:
				return new MethodInvocation[size];
			case 7:
				return new zat[size];
			case 8:
				return new zav[size];
			case 9:
				return new RootTelemetryConfiguration[size];
			case 10:
				return new zzk[size];
			case 11:
				return new ConnectionTelemetryConfiguration[size];
			case 12:
				return new GetServiceRequest[size];
			case 13:
				return new ModuleAvailabilityResponse[size];
			case 14:
				return new ModuleInstallIntentResponse[size];
			case 15:
				return new ModuleInstallResponse[size];
			case 16:
				return new NavBackStackEntryState[size];
			case 17:
				return new zaa[size];
			case 18:
				return new zag[size];
			case 19:
				return new zai[size];
			case 20:
				return new zak[size];
			case 21:
				return new MediaBrowserCompat$MediaItem[size];
			case 22:
				return new MediaDescriptionCompat[size];
			case 23:
				return new MediaMetadataCompat[size];
			case 24:
				return new RatingCompat[size];
			case 25:
				return new MediaSessionCompat$QueueItem[size];
			case 26:
				return new MediaSessionCompat$ResultReceiverWrapper[size];
			case 27:
				return new MediaSessionCompat$Token[size];
			case 28:
				return new ParcelableVolumeInfo[size];
		}
		return new PlaybackStateCompat[size];
	}
}
