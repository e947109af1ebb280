/*
 * Static helpers shared across several subsystems, grouped by the state they pass around. The
 * protocol-buffer readers thread one ParseRegisters object through every call: each reader stores
 * its decoded int, long or object there, returns the next byte position, and increments and
 * decrements recursionDepth around nested messages. The Compose helpers drive a Composer and must
 * open and close groups in matching order, saving and restoring provider flags around their
 * content. The coroutine helpers build contexts and jobs, while the byte, hex, DER, keyline and
 * scaling functions are pure computations over their arguments.
 */
package unnamed;

import android.view.View;

import com.bradevan.datemediafixer.R;

import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.spec.ECParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import androidx.compose.runtime.State;
import com.google.crypto.tink.subtle.EllipticCurves.CurveType;
import com.google.protobuf.ByteString;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.BufferOverflow;

import sun.misc.Unsafe;

public abstract class SharedHelpers {
	public static final TaggedValue ZeroByteTag = new TaggedValue(null, (byte) 0);
	public static final TaggedValue OneByteTag = new TaggedValue(null, (byte) 1);
	public static final Pool SharedPool = new Pool(new PoolSource());
	/**
	 * Lookup table for toHexString: a value from 0 to 15 (one nibble) indexes the character that
	 * prints it in lower case.
	 */
	public static final char[] HEX_DIGITS =
    {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
	public static final ColorRole ColorOnSecondaryContainer = ColorRole.OnSecondaryContainer;
	public static final ColorRole ColorSecondaryContainer = ColorRole.SecondaryContainer;
	public static final ColorRole ColorSecondary = ColorRole.Secondary;
	public static final ColorRole ColorOnSurfaceVariant = ColorRole.OnSurfaceVariant;
	/**
	 * Alias for the same role as ColorOnSurfaceVariant, so both names refer to one constant.
	 */
	public static final ColorRole ColorDefault = ColorOnSurfaceVariant;

	public static final SemanticsKey TestTagsAsResourceIdKey = new SemanticsKey("TestTagsAsResourceId", false, new IndexedLambda((byte) 14));

	public static final SemanticsKey AccessibilityClassNameKey = new SemanticsKey("AccessibilityClassName", true, new IndexedLambda((byte) 6));
	public static final SemanticsKey CredentialRequestKey = new SemanticsKey("CredentialRequest", false, new IndexedLambda((byte) 15));
	public static final ValueProvider DefaultKey = new ValueProvider((byte) 10);
	public static final CodecLambda DefaultCodec = new CodecLambda((byte) 8);

	/**
	 * The value is joined into the text through its toString, so a null value appears as "null".
	 */
	public static final String notSaveableMessage(Object value) {
		return value + " cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable().";
	}

	/**
	 * Switches on the enum ordinal, so the mapping follows the declaration order of CurveType:
	 * ordinals 0, 1 and 2 map to the three CurveSpecs fields. Any later constant throws
	 * NoSuchAlgorithmException with the curve in the message.
	 */
	public static ECParameterSpec getEcParameterSpec(CurveType curve) throws NoSuchAlgorithmException {
	    switch (curve.ordinal()) {
	        case 0:
	            return CurveSpecs.smallCurve;
	        case 1:
	            return CurveSpecs.mediumCurve;
	        case 2:
	            return CurveSpecs.largeCurve;
	        default:
	            throw new NoSuchAlgorithmException("curve not implemented:" +
	                curve);
	    }
	}

	/**
	 * Creates the holder only on the first call for a view and stores it in the view's tag. Later
	 * calls on the same view return that same instance.
	 */
	public static final PoolingContainerListenerHolder getPoolingContainerListener(View view){
		PoolingContainerListenerHolder holder = (PoolingContainerListenerHolder)view.getTag(
				R.id.pooling_container_listener_holder_tag);
		if (holder == null) {
			holder = new PoolingContainerListenerHolder();
			view.setTag(R.id.pooling_container_listener_holder_tag, holder);
		}
		return holder;
	}

	/**
	 * The double is narrowed to float before packing, so precision beyond float is lost. The
	 * result holds the type word in the upper 32 bits and the raw float bits in the lower 32.
	 */
	public static final long packDouble(double value){
		return packWithType((float) value, 4294967296L);
	}

	/**
	 * The int widens to float through packWithType's parameter. For example, 2 becomes 2.0f, whose
	 * raw bits 0x40000000 fill the low word under the type word.
	 */
	public static final long packInt(int value){
		return packWithType(value, 4294967296L);
	}

	/**
	 * Builds one cumulative weight per keyline list. It starts at 0.0, and each later entry adds
	 * the offset change between neighbouring lists divided by f. With f of 100 and three lists
	 * whose deltas are 30 and 70, the result is [0.0, 0.3, 1.0]. When f is zero or the list is
	 * empty, the result is just [0.0].
	 */
	public static final FloatList computeWeights(float f, List list, boolean z) {
   int capacity = FloatLists.defaultCapacity;
   FloatList floatList = new FloatList();
   floatList.values = new float[1];
   floatList.add(0.0f);
   if (f == 0.0f || list.isEmpty()) {
      return floatList;
   }
   IndexRange range = MathUtils.until(1, list.size());
   ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(range));
   Iterator it = range.iterator();
   while (((IndexRangeIterator) it).hasNext) {
      int nextInt = ((IndexRangeIterator) it).nextInt();
      int previousIndex = nextInt - 1;
      KeylineList before = (KeylineList) list.get(previousIndex);
      KeylineList after = (KeylineList) list.get(nextInt);
      // When z is true, the delta is measured on the first keylines (after minus before);
      // otherwise it is measured on the last keylines (before minus after).
      float delta = z ? ((Keyline) ListUtils.first(after)).unadjustedOffset - ((Keyline) ListUtils.first(before)).unadjustedOffset : ((Keyline) ListUtils.last(before)).unadjustedOffset - ((Keyline) ListUtils.last(after)).unadjustedOffset;
      // The final entry is pinned to exactly 1.0 rather than summed, so rounding in the float
      // divisions cannot leave the last weight slightly off.
      floatList.add(nextInt == list.size() - 1 ? 1.0f : floatList.get(previousIndex) + (delta / f));
      arrayList.add(Boolean.TRUE);
   }
   return floatList;
	}

	/**
	 * XORs the high 32 bits into the low 32 bits and keeps the low half, the same folding
	 * Long.hashCode uses. For example, 0x100000001 gives 1 ^ 1 = 0.
	 */
	public static int hashLong(long j) {
	    return (int) (j ^ (j >>> 32));
	}

	/**
	 * Checks that bytes form a DER SEQUENCE of two INTEGERs, r and s, each minimally encoded and
	 * non-negative, with no trailing bytes. The smallest accepted input has eight bytes, for
	 * example 30 06 02 01 01 02 01 01.
	 */
	public static boolean isValidDerSignature(byte[] bArr) {
	    if (bArr.length < 8) {
	        return false;
	    }
	    if (bArr[0] != 48) {
	        return false;
	    }
	    // A length byte of 129 (0x81) means long form, with the real length in the next byte; that
	    // form is accepted only for lengths of at least 128. The values 128 and anything above 129
	    // are rejected, and all other values are short-form lengths.
	    int length = bArr[1] & 255;
	    int offset;
	    if (length == 129) {
	        length = bArr[2] & 255;
	        if (length < 128) {
	            return false;
	        }
	        offset = 2;
	    } else {
	        if (length == 128 || length > 129) {
	            return false;
	        }
	        offset = 1;
	    }
	    // The SEQUENCE length must cover exactly the bytes after the header. offset is 1 for short
	    // form and 2 for long form.
	    if (length != bArr.length - 1 - offset) {
	        return false;
	    }
	    if (bArr[offset + 1] != 2) {
	        return false;
	    }
	    int rLength = bArr[offset + 2] & 255;
	    int sTagPos = offset + 3 + rLength;
	    int sLengthPos = sTagPos + 1;
	    if (sLengthPos >= bArr.length) {
	        return false;
	    }
	    if (rLength == 0) {
	        return false;
	    }
	    int rStart = offset + 3;
	    byte rFirst = bArr[rStart];
	    // A first byte with the high bit set would make r negative in DER, so it is rejected.
	    if ((rFirst & 255) >= 128) {
	        return false;
	    }
	    // A leading zero byte is allowed only when it is needed, that is, when the following byte
	    // has its high bit set. Otherwise the encoding is not minimal.
	    if (rLength > 1 && rFirst == 0 && (bArr[offset + 4] & 255) < 128) {
	        return false;
	    }
	    if (bArr[rStart + rLength] != 2) {
	        return false;
	    }
	    int sLength = bArr[sLengthPos] & 255;
	    // s must end exactly at the last byte of the array.
	    if (sTagPos + 2 + sLength != bArr.length) {
	        return false;
	    }
	    if (sLength == 0) {
	        return false;
	    }
	    byte sFirst = bArr[offset + 5 + rLength];
	    if ((sFirst & 255) >= 128) {
	        return false;
	    }
	    // offset + 6 + rLength is the second byte of s, so this applies to s the same leading-zero
	    // rule used for r.
	    if (sLength > 1 && sFirst == 0) {
	        offset += 6;
	        if ((bArr[offset + rLength] & 255) < 128) {
	            return false;
	        }
	    }
	    return true;
	}

	/**
	 * Merges the scope's context with the given one. LAZY mode gets a LazyUpdateJob that keeps the
	 * block until it is started; every other mode gets a plain UpdateJob. The job is returned
	 * after start has been called with the mode, so callers receive a job already handed its
	 * block. startMode.getClass() fails fast on a null mode.
	 */
	public static final UpdateJob startCoroutine(CoroutineScope coroutineScope, CoroutineContext coroutineContext, StartMode startMode, CoroutineScopeFlow block) {
		UpdateJob job;
		CoroutineContext plus = ContextUtils.newContext(coroutineScope, coroutineContext);
		startMode.getClass();
		if (startMode == StartMode.LAZY) {
			job = new LazyUpdateJob(plus, block);
		} else {
			job = new UpdateJob(plus, true);
		}
		job.start(startMode, job, block);
		return job;
	}

	/**
	 * Bit 0 of i replaces the context with EmptyCoroutineContext, and bit 1 replaces the mode with
	 * DEFAULT. With i of 3, both passed arguments are ignored.
	 */
	public static UpdateJob startCoroutineDefaults(CoroutineScope coroutineScope, CoroutineContext coroutineContext, StartMode startMode, CoroutineScopeFlow block, int i) {
	    CoroutineContext coroutineContext2;
	    StartMode startMode2;
	    if ((i & 1) != 0) {
	       coroutineContext2 = EmptyCoroutineContext.INSTANCE;
	    } else {
	       coroutineContext2 = coroutineContext;
	    } 
	    if ((i & 2) != 0) {
	       startMode2 = StartMode.DEFAULT;
	    } else {
	       startMode2 = startMode;
	    } 
	    return startCoroutine(coroutineScope, coroutineContext2, startMode2, block);
	 }

	// Maps value from [start, end] onto [from, to], clamped at both ends.
	public static final float interpolateInRange(float from, float to, float start, float end, float value) {
		if (value <= start) {
			return from;
		}
		if (value >= end) {
			return to;
		}
		// Example: from 0, to 10, start 2, end 6 and value 4 give a fraction of 0.5 and a result
		// of 5.
		return MathHelpers.lerp(from, to, (value - start) / (end - start));
	}

	/**
	 * Hands the fixed IndexedLambda to Composer.apply with Unit as its argument.
	 */
	public static final void addResetHandler(Composer coroutineScope2) {
		coroutineScope2.apply(new IndexedLambda((byte) 21), Unit.INSTANCE);
	}

	/**
	 * Returns a value that survives recomposition and can be restored from the saveable registry.
	 * On the first composition, the value is restored under a key derived from compoundKeyHash, or
	 * built with init, and kept in a SaveableHolder. On every pass, the stored value is reused
	 * only while the inputs array equals the stored inputs. A SaveableUpdater side effect is then
	 * remembered and run so the holder learns the current value.
	 */
	public static final Object rememberCachedValue(Object[] objArr, FormBuilder formBuilder, Function0 init, Composer coroutineScope2, int i) {
		long hash = coroutineScope2.compoundKeyHash;
		RadixChecks.checkRadix(36);
		// The key is the hash in base 36; for example, a hash of 71 becomes "1z".
		String key = Long.toString(hash, 36);
		key.getClass();
		formBuilder.getClass();
		SaveableRegistry registry = (SaveableRegistry) coroutineScope2.consume(SaveableRegistryLocal.local);
		Object remembered = coroutineScope2.rememberedValue();
		EmptyMarker empty = CompositionSentinels.EMPTY;
		if (remembered == empty) {
			Object restored;
			Object value = null;
			// A missing registry or a missing restored entry both fall back to init. A restorer
			// that returns null also falls back to init.
			if (registry != null && (restored = registry.consumeRestored(key)) != null) {
				value = ((Function1) formBuilder.restore).invoke(restored);
			}
			if (value == null) {
				value = init.invoke();
			}
			SaveableHolder created = new SaveableHolder(formBuilder, registry, key, value, objArr);
			coroutineScope2.updateRememberedValue(created);
			remembered = created;
		}
		SaveableHolder holder = (SaveableHolder) remembered;
		// Arrays.equals compares element by element. When the inputs differ, or the stored value
		// is null, init runs again on this pass.
		Object cached = Arrays.equals(objArr, holder.inputs) ? holder.value : null;
		Object invoke = cached == null ? init.invoke() : cached;
		// Uses | rather than || so every changed() call runs on every pass, keeping the sequence
		// of composer calls the same whichever argument differs.
		boolean changed = coroutineScope2.changed(holder) | coroutineScope2.changed(formBuilder) | coroutineScope2.changed(registry) | coroutineScope2.changed(key) | coroutineScope2.changed(invoke) | coroutineScope2.changed(objArr);
		Object effect = coroutineScope2.rememberedValue();
		// A new updater replaces the remembered one on the first pass and whenever any tracked
		// argument changed.
		if (changed || effect == empty) {
			SaveableUpdater updater = new SaveableUpdater(holder, formBuilder, registry, key, invoke, objArr);
			coroutineScope2.updateRememberedValue(updater);
			effect = updater;
		}
		UiSupport.sideEffect((Function0) effect, coroutineScope2);
		return invoke;
	}

	/**
	 * Arrays.copyOf gives the holder its own array, so later writes to the caller's array do not
	 * alter the stored inputs used for comparison.
	 */
	public static final Object rememberSimpleCached(final Object[] objArr, Function0 init, Composer coroutineScope2) {
		return rememberCachedValue(Arrays.copyOf(objArr, objArr.length), Savers.autoSaver, init, coroutineScope2, 3456);
	}

	public static final Object rememberCachedWith(Object[] objArr, FormBuilder formBuilder, Function0 init, Composer coroutineScope2, int i) {
		return rememberCachedValue(Arrays.copyOf(objArr, objArr.length), formBuilder, init, coroutineScope2, 384 | ((i << 3) & 7168));
	}

	/**
	 * While the composer is inserting, the value is always stored and the block applied.
	 * Afterwards, both happen only when the remembered value differs from obj.
	 */
	public static final void updateIfChanged(CoroutineScopeFlow block, Composer coroutineScope2, Object obj) {
		if (coroutineScope2.inserting || !ObjectsEquality.areEqual(coroutineScope2.rememberedValue(), obj)) {
			coroutineScope2.updateRememberedValue(obj);
			coroutineScope2.apply(block, obj);
		}
	}
	/**
	 * Parses each pair of characters as one base-16 byte; for example, "0aff" gives {10, -1},
	 * because parseInt yields 255 and the cast wraps it. An odd length is reported through
	 * CoroutineErrors.invalidInput and returns null. A non-hex pair makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public static byte[] hexStringToBytes(String hexString) {
        int hexLength = hexString.length();
        if (hexLength % 2 != 0) {
            CoroutineErrors.invalidInput("Hex string has odd number of characters");
            return null;
        }

        byte[] bytes = new byte[hexLength / 2];
        for (int i = 0; i < hexLength; i += 2) {
            byte b = (byte) Integer.parseInt(hexString.substring(i, i + 2), 16);
            bytes[i / 2] = b;
        }
        return bytes;
    }

	/**
	 * Shows an alert dialog for the current DialogEvents request. The request's type ordinal
	 * selects a DialogSpec of title, body and button labels; ordinal 0 means no dialog. The spec
	 * is rebuilt and logged only when the request changes, and the composer is told how to rerun
	 * this function through the recompose scope.
	 */
	public static final void DialogHost(int i, Composer coroutineScope2) {
		Integer cancelLabel = R.string.annulla;
		Integer okLabel = R.string.ok;

		coroutineScope2.startRestartGroup(-2045084493);
		// When the composer reports that nothing needs executing, the whole group is skipped and
		// the remembered spec stays as it was.
		if (coroutineScope2.shouldExecute(i & 1, i != 0)) {
			State dialogState = StateCollectors.collectAsState(DialogEvents.current, coroutineScope2);
			boolean changed = coroutineScope2.changed((DialogRequest) dialogState.getValue());
			Object remembered = coroutineScope2.rememberedValue();
			EmptyMarker empty = CompositionSentinels.EMPTY;
			// Rebuilding only on a changed request, or on the first pass, keeps the INFO log to
			// one line per dialog change.
			if (changed || remembered == empty) {
				String message = "dialog " + ((DialogRequest) dialogState.getValue()).type;
				ConcurrentLinkedQueue entries = AppLogger.queue;
				AppLogger.log(LogLevel.INFO, message, null, false);
				// Cases 3, 4 and 6 pass a second button label; the other dialogs pass null there.
				// Any ordinal outside 0 to 7 goes to Crash.unreachable and returns without closing
				// the restart group.
				switch (((DialogRequest) dialogState.getValue()).type.ordinal()) {
					case 0:
						remembered = null;
						break;
					case 1:
						remembered = new DialogSpec(R.string.info_su_title, UiSupport.suInfoText, okLabel, null);
						break;
					case 2:
						remembered = new DialogSpec(R.string.whatsnew, UiSupport.whatsNewText, okLabel, null);
						break;
					case 3:
						remembered = new DialogSpec(R.string.app_name, UiSupport.appDialogText, okLabel, cancelLabel);
						break;
					case 4:
						remembered = new DialogSpec(R.string.aspetta, UiSupport.waitText, okLabel, R.string.no_grazie);
						break;
					case 5:
						remembered = new DialogSpec(R.string.avviso, UiSupport.noticeText, okLabel, null);
						break;
					case 6:
						remembered = new DialogSpec(R.string.avviso, UiSupport.consentNoticeText, R.string.rivedi_consenso, cancelLabel);
						break;
					case 7:
						remembered = new DialogSpec(R.string.avviso, UiSupport.extraNoticeText, okLabel, null);
						break;
					default:
						Crash.unreachable();
						return;
				}
				coroutineScope2.updateRememberedValue(remembered);
			}
			DialogSpec dialogSpec = (DialogSpec) remembered;
			if (dialogSpec == null) {
				// The two branches use replace groups with different keys, so switching between no
				// dialog and a dialog never mixes their slots.
				coroutineScope2.startReplaceGroup(-998163905);
				coroutineScope2.endGroup(false);
			} else {
				coroutineScope2.startReplaceGroup(-998163904);
				Object dismiss = coroutineScope2.rememberedValue();
				// The dismiss lambda is created once and reused on every later pass.
				if (dismiss == empty) {
					dismiss = new VoidLambda((byte) 7);
					coroutineScope2.updateRememberedValue(dismiss);
				}
				Dialogs.alertDialog((Function0) dismiss, ComposableLambdas.composableLambda(-1673381435, new DialogButtonLambda(dialogSpec, dialogState, (byte) 0), coroutineScope2), null, null, ComposableLambdas.composableLambda(-376195895, new DialogTextLambda(dialogSpec, (byte) 0), coroutineScope2), ComposableLambdas.composableLambda(2095584138, new DialogTextLambda(dialogSpec, (byte) 1), coroutineScope2), null, 0L, 0L, 0L, 0L, null, coroutineScope2, 1772598);
				coroutineScope2.endGroup(false);
			}
		} else {
			coroutineScope2.skipToGroupEnd();
		}
		RecomposeScope scope = coroutineScope2.endRestartGroup();
		if (scope != null) {
			scope.updateBlock = new IntRecompose(i, (byte) 2);
		}
	} 

	/**
	 * Strips leading zero bytes, then prepends a single zero when the first kept byte has its high
	 * bit set, so the result reads as non-negative. For example, {0, 0, 0x80} becomes {0, 0x80},
	 * and {0, 0, 0} becomes {0}.
	 */
	public static byte[] toUnsignedBigEndian(byte[] bytes) {
        int startPos = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] != 0) {
                break;
            }
            startPos = i + 1;
        }
        if (startPos == bytes.length) { //number = zero, so send a single zero as unsigned big endian
            startPos = bytes.length - 1;
        }
        boolean hasLeadingZero = (bytes[startPos] & 0x80) == 0x80;
        byte[] bigEndian = new byte[bytes.length - startPos + (hasLeadingZero ? 1 : 0)];
        System.arraycopy(bytes, startPos, bigEndian, (hasLeadingZero ? 1 : 0), bytes.length - startPos);

        return bigEndian;
    }

	/**
	 * Provides one composition-local value to content. It computes the new value holder, decides
	 * whether the locals map must change, and publishes that map through providerCache and a data
	 * group while content runs. The opening steps (groups 201 and 202, and pushing the old
	 * providersInvalid flag) are undone in reverse order after content returns.
	 */
	public static final void ProvideLocal(ProvidedValue providedValue, CoroutineScopeFlow content, Composer coroutineScope2, int i) {
		coroutineScope2.startRestartGroup(-149765515);
		IntStack invalidStack = coroutineScope2.providersInvalidStack;
		LocalMap locals = coroutineScope2.currentLocalMap();
		coroutineScope2.startGroup(201, GroupKeys.provider);
		Object remembered = coroutineScope2.rememberedValue();
		ValueHolder previous;
		// The EMPTY sentinel means this is the first composition, so there is no previous holder
		// to compare with.
		if (ObjectsEquality.areEqual(remembered, CompositionSentinels.EMPTY)) {
			previous = null;
		} else {
			previous = (ValueHolder) remembered;
		}
		LocalKey local = providedValue.local;
		ValueHolder state = local.updatedState(providedValue, previous);
		boolean unchanged = state.equals(previous);
		if (!unchanged) {
			coroutineScope2.updateRememberedValue(state);
		}
		boolean changed;
		if (coroutineScope2.inserting) {
			// While inserting, the value is added unless the local is already present and this
			// provided value may not override it.
			if (providedValue.canOverride || !locals.containsKey(local)) {
				locals = locals.with(local, state);
			}
			coroutineScope2.writerHasProvider = true;
			changed = false;
		} else {
			SlotReader reader = coroutineScope2.reader;
			Object stored = reader.readSlot(reader.parent, reader.currentSlot);
			stored.getClass();
			LocalMap oldLocals = (LocalMap) stored;
			// The old map is kept when the composer is skipping and the holder is unchanged, or
			// when a non-overridable local is already present. Even then, the inner test keeps it
			// only while providersInvalid is false.
			if (coroutineScope2.isSkipping() && unchanged || !providedValue.canOverride && locals.containsKey(local)) {
				if (unchanged && !coroutineScope2.providersInvalid || !coroutineScope2.providersInvalid) {
					locals = oldLocals;
				}
			} else {
				locals = locals.with(local, state);
			}
			// Reusing always counts as a change. Otherwise a change is detected by map identity,
			// not by equals.
			changed = coroutineScope2.reusing || oldLocals != locals;
		}
		if (changed && !coroutineScope2.inserting) {
			coroutineScope2.recordProviderUpdate(locals);
		}
		// Saves the outer flag on the stack so content sees this provider's own flag. The pop
		// after content restores the outer flag.
		invalidStack.push(coroutineScope2.providersInvalid ? 1 : 0);
		coroutineScope2.providersInvalid = changed;
		coroutineScope2.providerCache = locals;
		coroutineScope2.startGroupWithData(202, 0, GroupKeys.providerValues, locals);
		content.invoke(coroutineScope2, Integer.valueOf((i >> 3) & 14));
		coroutineScope2.endGroup(false);
		coroutineScope2.endGroup(false);
		coroutineScope2.providersInvalid = invalidStack.pop() == 0 ? false : true;
		coroutineScope2.providerCache = null;
		RecomposeScope scope = coroutineScope2.endRestartGroup();
		if (scope != null) {
			scope.updateBlock = new ProvidersRecompose((byte) 3, i, providedValue, content);
		}
	}
	/**
	 * A pixel dimension yields its pixel count. For any other dimension, ordinal 0 of the mode
	 * gives Integer.MIN_VALUE and ordinal 1 gives Integer.MAX_VALUE; these sentinel values are
	 * what packClampedBounds leaves unclamped.
	 */
	public static int resolveBound(Dimension constrainedLength, ScaleMode measurePolicy) {
	    if (!(constrainedLength instanceof PixelDimension)) {
	        int ordinal = measurePolicy.ordinal();
	        if (ordinal != 0) {
	            if (ordinal == 1) {
	                return Integer.MAX_VALUE;
	            }
	            Crash.unreachable();
	            return 0;
	        }
	        return Integer.MIN_VALUE;
	    }

	    return ((PixelDimension) constrainedLength).px;
	}

	/**
	 * Same provider sequence as ProvideLocal, but for several values at once. It reads the
	 * previous locals and provided values from slots 0 and 1 of the group. When the composer is
	 * skipping, not reusing, and the merged provided values equal the stored ones, the whole
	 * provider group is skipped.
	 */
	public static final void ProvideLocals(final ProvidedValue[] providedValues, CoroutineScopeFlow content, Composer coroutineScope2, int i) {
		coroutineScope2.startRestartGroup(415205898);
		IntStack invalidStack = coroutineScope2.providersInvalidStack;
		LocalMap locals = coroutineScope2.currentLocalMap();
		coroutineScope2.startGroup(201, GroupKeys.provider);
		boolean inserting = coroutineScope2.inserting;
		LocalMap current;
		boolean invalid = true;
		boolean changed;
		if (inserting) {
			current = coroutineScope2.updateProviderMap(locals, LocalMaps.mergeProvidedValues(providedValues, locals, LocalMap.empty));
			coroutineScope2.writerHasProvider = true;
			changed = false;
		} else {
			SlotReader reader = coroutineScope2.reader;
			Object stored = reader.groupGet(reader.parent, 0);
			stored.getClass();
			LocalMap oldLocals = (LocalMap) stored;
			SlotReader reader2 = coroutineScope2.reader;
			Object storedProvided = reader2.groupGet(reader2.parent, 1);
			storedProvided.getClass();
			LocalMap oldProvided = (LocalMap) storedProvided;
			LocalMap merged = LocalMaps.mergeProvidedValues(providedValues, locals, oldProvided);
			if (coroutineScope2.isSkipping() && !coroutineScope2.reusing && oldProvided.equals(merged)) {
				int nodeCount = coroutineScope2.groupNodeCount;
				// Skipping the group advances the reader past it, and its node count is added so
				// later node indices stay correct.
				coroutineScope2.groupNodeCount = coroutineScope2.reader.skipGroup() + nodeCount;
				current = oldLocals;
				changed = false;
			} else {
				current = coroutineScope2.updateProviderMap(locals, merged);
				changed = coroutineScope2.reusing || !ObjectsEquality.areEqual(current, oldLocals);
			}
		}
		if (changed && !coroutineScope2.inserting) {
			coroutineScope2.recordProviderUpdate(current);
		}
		invalidStack.push(coroutineScope2.providersInvalid ? 1 : 0);
		coroutineScope2.providersInvalid = changed;
		coroutineScope2.providerCache = current;
		coroutineScope2.startGroupWithData(202, 0, GroupKeys.providerValues, current);
		content.invoke(coroutineScope2, Integer.valueOf((i >> 3) & 14));
		coroutineScope2.endGroup(false);
		coroutineScope2.endGroup(false);
		if (invalidStack.pop() == 0) {
			invalid = false;
		}
		coroutineScope2.providersInvalid = invalid;
		coroutineScope2.providerCache = null;
		RecomposeScope scope = coroutineScope2.endRestartGroup();
		if (scope != null) {
			scope.updateBlock = new ProvidersRecompose((byte) 4, i, providedValues, content);
		}
	}
	/**
	 * Runs block in the caller's context combined with coroutineContext and returns its result or
	 * the suspension marker. An identical context runs the block in place. A different interceptor
	 * dispatches a new coroutine. A context that differs only in other elements runs the block
	 * undispatched, with the thread-context elements swapped in and restored afterwards.
	 */
	public static final Object runWithContext(CoroutineContext coroutineContext, CoroutineScopeFlow block, Continuation continuation) {
		try {
			CoroutineContext context = continuation.getContext();
			Boolean initial = Boolean.FALSE;
			CoroutineContext newContext;
			// When the fold over the given context returns false, the contexts are joined with
			// plain plus; otherwise ContextUtils.combine merges them.
			if (!(Boolean) coroutineContext.fold(initial, new ContextFoldLambda((byte) 9))) {
				newContext = context.plus(coroutineContext);
			} else {
				newContext = ContextUtils.combine(context, coroutineContext, false);
			}
			// JobKt.ensureActive throws CancellationException when the job in the new context is
			// no longer active, so a cancelled caller never starts block.
			JobKt.ensureActive(newContext);
			Object result;
			if (newContext == context) {
				ScopedContinuation scoped = new ScopedContinuation(continuation, newContext);
				result = Undispatched.startUndispatchedOrReturn(scoped, true, scoped, block);
			} else {
				ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
				// A different ContinuationInterceptor means the block must resume on another
				// dispatcher, so it is started through resumeCancellable rather than run in place.
				if (!ObjectsEquality.areEqual(newContext.get(key), context.get(key))) {
					DispatchedCoroutine dispatched = new DispatchedCoroutine(continuation, newContext);
					try {
						DispatchHelpers.resumeCancellable(LocalMaps.intercepted(LocalMaps.createContinuation(dispatched, dispatched, block)), Unit.INSTANCE);
					} catch (Throwable error) {
						Throwable cause = error;
						if (cause instanceof DispatchException) {
							cause = ((DispatchException) cause).wrapped;
						}
						dispatched.resumeWith(kotlin.ResultKt.createFailure(cause));
						throw cause;
					}
					Unsafe unsafe;
					long offset;
					// Marks the coroutine as suspended unless it has already completed.
					do {
						unsafe = UnsafeAccess.unsafe;
						offset = DispatchedCoroutine.stateOffset;
						// State 0 means undecided, and the compare-and-swap moves it to 1,
						// suspended. State 2 means the block already completed, so its unboxed
						// result is returned directly, or its exception thrown. Any other non-zero
						// state is reported as already suspended.
						int state = unsafe.getIntVolatile(dispatched, offset);
						if (state != 0) {
							if (state == 2) {
								result = StateUnboxing.unbox(dispatched.stateValue());
								if (result instanceof CompletedExceptionally) {
									throw ((CompletedExceptionally) result).exception;
								}
								return result;
							}
							CoroutineErrors.invalidState("Already suspended");
							return null;
						}
					} while (!unsafe.compareAndSwapInt(dispatched, offset, 0, 1));
					return IntrinsicsKt.getCOROUTINE_SUSPENDED();
				}
				// UndispatchedCoroutine saves the context elements to install. The finally block
				// restores the thread's previous values even when block throws.
				UndispatchedCoroutine undispatched = new UndispatchedCoroutine(continuation, newContext);
				CoroutineContext saved = undispatched.savedContext;
				Object token = ThreadContextUtils.update(saved, null);
				try {
					result = Undispatched.startUndispatchedOrReturn(undispatched, true, undispatched, block);
				} finally {
					ThreadContextUtils.restore(saved, token);
				}
			}
			return result;
		} catch (Throwable thrown) {
			// Every throwable, checked or not, leaves unchanged through sneakyThrow.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Walks the layout node's modifier chain for the first node that has bit 8 of kinds set and is
	 * a SemanticsModifier. The search descends into delegating nodes, using a stack when one has
	 * several matching delegates. The result wraps that node together with the layout node's
	 * collapsed semantics, or an empty config when there are none.
	 */
	public static final SemanticsNode attachTargetNode(LayoutNode layoutNode, boolean z) {
		ModifierNode head = (ModifierNode) layoutNode.nodes.head;
		ModifierNode found = null;
		// childKinds aggregates the bits of all nodes from here onward. When bit 8 is absent, the
		// search is skipped entirely.
		if ((head.childKinds & 8) != 0) {
			search:
			for (; head != null; head = head.child) {
				if ((head.kinds & 8) != 0) {
					ModifierNode current = head;
					RunList stack = null;
					while (current != null) {
						if (current instanceof SemanticsModifier) {
							found = current;
							break search;
						}
						if ((current.kinds & 8) != 0 && (current instanceof DelegatingNode)) {
							int count = 0;
							for (ModifierNode delegate = ((DelegatingNode) current).delegate; delegate != null; delegate = delegate.child) {
								if ((delegate.kinds & 8) != 0) {
									count++;
									// The first matching delegate becomes current directly. From
									// the second one on, current and each further delegate go onto
									// the stack, which is allocated with room for 16 before
									// growing.
									if (count == 1) {
										current = delegate;
									} else {
										if (stack == null) {
											stack = new RunList(new ModifierNode[16]);
										}
										if (current != null) {
											stack.add(current);
											current = null;
										}
										stack.add(delegate);
									}
								}
							}
							// With exactly one matching delegate, the loop continues with it as
							// current; otherwise the next node comes from the stack, or null when
							// the stack is empty.
							if (count == 1) {
								continue;
							}
						}
						current = Checks.popOrNull(stack);
					}
				}
				// Stops walking the chain once no later node carries bit 8.
				if ((head.childKinds & 8) == 0) {
					break;
				}
			}
		}
		// When no matching node was found, found is null and getClass throws NullPointerException.
		found.getClass();
		ModifierNode node = found.node;
		SemanticsConfig config = layoutNode.collapsedSemantics();
		if (config == null) {
			config = new SemanticsConfig();
		}
		return new SemanticsNode(node, z, layoutNode, config);
	}

	/**
	 * Looks the number up in the map ld.c. An unmapped number throws Exception, with the class
	 * name and the number in the message.
	 */
	public static dramerex.ld forNumber(int i) throws Exception {
		dramerex.ld value = (dramerex.ld) dramerex.ld.c.get(i);
		if (value != null) {

			return value;
		}
		throw new Exception("Invalid for value enum " + SharedHelpers.class.getName() + ": " + i);
	}

	/**
	 * Signed bytes from -128 to -65 are 0x80 to 0xBF, the UTF-8 continuation bytes. Every other
	 * byte, including ASCII, counts as a lead byte.
	 */
	public static boolean isUtf8LeadByte(byte b) {
		return b > (byte) -65;
	}

	/**
	 * Bit 0 of i replaces the context with EmptyCoroutineContext. The returned DeferredJob is
	 * already started in DEFAULT mode.
	 */
	public static DeferredJob launchDefault(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineScopeFlow coroutineScopeFlow, int i) {
		if ((i & 1) != 0) {
			coroutineContext = EmptyCoroutineContext.INSTANCE;
		}
		CoroutineContext context = ContextUtils.newContext(coroutineScope, coroutineContext);
		DeferredJob deferred = new DeferredJob(context, true);
		deferred.start(StartMode.DEFAULT, deferred, coroutineScopeFlow);
		return deferred;
	}

	/**
	 * Binary search over runs sorted by start index. It returns the run whose start equals i, or
	 * the last run starting before i. With starts [0, 5, 10], i of 7 gives 1, i of 12 gives 2 and
	 * i of 3 gives 0. An empty list gives 0.
	 */
	public static final int binarySearchNode(int i, RunList runList) {
		int low = 0;
		int high = runList.size - 1;
		while (low < high) {
			int mid = ((high - low) / 2) + low;
			int start = ((Run) runList.items[mid]).index;
			if (start != i) {
				if (start >= i) {
					high = mid - 1;
				} else {
					low = mid + 1;
					if (i < ((Run) runList.items[low]).index) {
						return mid;
					}
				}
			} else {
				return mid;
			}
		}
		return low;
	}

	public static FlowSource buffered(FlowSource flow, int capacity) {
        // Accepts a non-negative capacity, -2 (the library's BUFFERED constant) or -1 (CONFLATED).
        // CONFLATED becomes capacity 0 with DROP_OLDEST; every other accepted value uses SUSPEND.
        // An existing BufferedFlow is fused rather than wrapped a second time.
        if (capacity >= 0 || capacity == -2 || capacity == -1) {
            BufferOverflow policy;
            if (capacity == -1) {
                capacity = 0;
                policy = BufferOverflow.DROP_OLDEST;
            } else {
                policy = BufferOverflow.SUSPEND;
            }
            if (flow instanceof BufferedFlow) {
                return BufferedFlow.fuse((BufferedFlow) flow, null, capacity, policy, 1);
            }
            return new BufferedFlow(capacity, policy, EmptyCoroutineContext.INSTANCE, flow);
        } else {
            CoroutineErrors.invalidArgument(Formatter.withNumber(capacity, "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was "));

            return null;
        }
    }

	/**
	 * Writes two lower-case hex characters per byte, high nibble first. For example, {0x1F, (byte)
	 * 0xA0} gives "1fa0", and an empty array gives "".
	 */
	public static String toHexString(byte[] bArr) {
        char[] cArr = new char[bArr.length << 1];
        int i = 0;
        for (byte b : bArr) {
            int value = b & 255;
            int next = i + 1;
            char[] digits = HEX_DIGITS;
            cArr[i] = digits[value >>> 4];
            i = next + 1;
            cArr[next] = digits[value & 15];
        }
        return new String(cArr);
    }

	/**
	 * Appends a TransformElement built around a fresh ModifierLambda to the end of the chain.
	 */
	public static ModifierChain wrapTransform(ModifierChain modifier) {
		ModifierLambda lambda = new ModifierLambda((byte) 0);
		return modifier.then(new TransformElement(lambda));
	}

	/**
	 * Returns the rounded result of Constants.divideRounded on the two values and 8000000, with
	 * halves rounding up. When either input is not positive, or the result falls outside 1 to
	 * Integer.MAX_VALUE, it returns -2147483647 instead.
	 */
	public static int safeRatioToInt(long numerator, long denominator) {
	    long result;
	    if (numerator <= 0 || denominator <= 0 ||
	            (result = Constants.divideRounded(numerator, 8000000L, denominator, RoundingMode.HALF_UP)) <= 0 || result > 2147483647) {
	        return -2147483647;
	    }
	    return (int) result;
	}

	/**
	 * Resolves width and height from requested, unless requested equals SizeSpec.original, in
	 * which case i and i2 are kept. Each bound is clamped to its pixel limit, and the pair is
	 * packed as width in the high 32 bits and height in the low 32. For example, i of 500 and i2
	 * of 300 with a 400 px width limit and no pixel height limit give (400L << 32) | 300.
	 */
	public static final long packClampedBounds(int i, int i2, final SizeSpec requested, final ScaleMode measurePolicy, final SizeSpec limits) {
		if (!ObjectsEquality.areEqual(requested, SizeSpec.original)) {
			i = resolveBound(requested.width, measurePolicy);
			i2 = resolveBound(requested.height, measurePolicy);
		}

		Dimension maxWidth = limits.width;
		Dimension maxHeight = limits.height;

		if (maxWidth instanceof PixelDimension
				&& i != Integer.MIN_VALUE && i != Integer.MAX_VALUE) {
			int limit = ((PixelDimension) maxWidth).px;
			if (i > limit) {
				i = limit;
			}
		}

		if (maxHeight instanceof PixelDimension
				&& i2 != Integer.MIN_VALUE && i2 != Integer.MAX_VALUE) {
			int limit = ((PixelDimension) maxHeight).px;
			if (i2 > limit) {
				i2 = limit;
			}
		}

		// Masking i2 keeps a negative height from sign-extending into the width half.
		return (long) i << 32 | i2 & 4294967295L;
	}

	/**
	 * Computes the target-to-source ratio on each axis and takes the larger for mode ordinal 0 and
	 * the smaller for ordinal 1, then caps the result by any pixel limits. Source 100x50 with
	 * target 200x200 gives ratios 2 and 4, so 4 or 2; a 300 px width limit then caps 4 to 3.
	 */
	public static final double computeScale(int i, int i2, int i3, int i4, final ScaleMode measurePolicy, final SizeSpec limits) {
		double width = i;
		double widthRatio = i3 / width;
		double height = i2;
		double heightRatio = i4 / height;
		int ordinal = measurePolicy.ordinal();
		double scale;
		if (ordinal != 0) {
			if (ordinal != 1) {
				Crash.unreachable();
				return 0.0;
			}
			scale = Math.min(widthRatio, heightRatio);
		} else {
			scale = Math.max(widthRatio, heightRatio);
		}
		Dimension maxWidth = limits.width;
		if (maxWidth instanceof PixelDimension) {
			double limit = ((PixelDimension) maxWidth).px / width;
			if (scale > limit) {
				scale = limit;
			}
		}
		Dimension maxHeight = limits.height;
		if (maxHeight instanceof PixelDimension) {
			double limit = ((PixelDimension) maxHeight).px / height;
			if (scale > limit) {
				return limit;
			}
		}
		return scale;
	}

	public static long[] concatLongArrays(long[]... arrays) {
		// The total is summed in a long, so an overflow past int range is caught by checkArgument
		// rather than silently wrapping.
		long count = 0L;
		for (long[] array : arrays) {
			count += (long) array.length;
		}
		int size = (int) count;
		Checks.checkArgument(count == size, "the total number of elements (%s) in the arrays must fit in an int", count);
		long[] result = new long[size];
		int index = 0;

		for (long[] array : arrays) {
			System.arraycopy(array, 0, result, index, array.length);
			index += array.length;
		}

		return result;
	}

	/**
	 * Reads a varint length, then copies that many bytes into a ByteString stored in
	 * registers.objectValue. It returns the position just past the field. A negative length or one
	 * running past the array throws. A length of 0 stores ByteString.EMPTY.
	 */
	public static int readBytesField(byte[] bArr, int i, ParseRegisters registers) throws ProtocolParseException {
		int position = readVarintFast(bArr, i, registers);
		int length = registers.intValue;
		if (length < 0) {
			throw ProtocolParseException.negativeSize();
		}
		if (length > bArr.length - position) {
			throw ProtocolParseException.truncatedMessage();
		}
		if (length == 0) {
			registers.objectValue = ByteString.EMPTY;
		} else {
			registers.objectValue = ByteString.copyFrom(bArr, position, length);
			position += length;
		}
		return position;
	}

	/**
	 * Little-endian: bytes 78 56 34 12 at i give 0x12345678. Four bytes must be available from i.
	 */
	public static int readLittleEndianInt(int i, byte[] bArr) {
		return (bArr[i] & 255) | ((bArr[i + 1] & 255) << 8) | ((bArr[i + 2] & 255) << 16) | ((bArr[3 + i] & 255) << 24);
	}

	public static long readLittleEndianLong(int i, byte[] bArr) {
		return ((bArr[i + 7] & 255L) << 56) | (bArr[i] & 255L) | ((bArr[i + 1] & 255L) << 8) | ((bArr[i + 2] & 255L) << 16) | ((bArr[i + 3] & 255L) << 24) | ((bArr[i + 4] & 255L) << 32) | ((bArr[i + 5] & 255L) << 40) | ((bArr[i + 6] & 255L) << 48);
	}

	/**
	 * Parses one message, then keeps parsing messages for as long as the next tag equals i and the
	 * position is before i3. Each message is made immutable before it is added. On a different
	 * tag, the position before that tag is returned, so the caller reads it next.
	 */
	public static int parseRepeatedMessage(MessageSchema schema, int i, byte[] bArr, int i2, int i3, ProtoList list, ParseRegisters registers) throws ProtocolParseException {
		Object message = schema.newInstance();
		int position = parseLengthDelimited(message, schema, bArr, i2, i3, registers);
		schema.makeImmutable(message);
		registers.objectValue = message;
		list.add(message);
		while (position < i3) {
			int afterTag = readVarintFast(bArr, position, registers);
			if (i != registers.intValue) {
				break;
			}
			Object next = schema.newInstance();
			position = parseLengthDelimited(next, schema, bArr, afterTag, i3, registers);
			schema.makeImmutable(next);
			registers.objectValue = next;
			list.add(next);
		}
		return position;
	}

	public static int parseUnknownField(int tag, byte[] bArr, int i, int i2, UnknownFieldSet fields, ParseRegisters registers) throws ProtocolParseException {
        // tag >>> 3 is the field number and tag & 7 is the wire type. Wire types 0 (varint), 1
        // (fixed 64-bit), 2 (length-delimited), 3 (start group) and 5 (fixed 32-bit) are stored;
        // any other type throws.
        int tagType = tag >>> 3;
        if (tagType == 0) {
            throw new ProtocolParseException("Protocol message contained an invalid tag (zero).");
        }

        int fieldType = tag & 7;
        if (fieldType != 0) {
            if (fieldType == 1) {
                long value = readLittleEndianLong(i, bArr);
                fields.addField(tag, Long.valueOf(value));
                return i + 8;
            }

            if (fieldType == 2) {
                int fieldLengthPosition = readVarintFast(bArr, i, registers);
                int fieldLength = registers.intValue;
                if (fieldLength < 0) {
                    throw ProtocolParseException.negativeSize();
                }

                if (fieldLength > bArr.length - fieldLengthPosition) {
                    throw ProtocolParseException.truncatedMessage();
                }

                if (fieldLength == 0) {
                    fields.addField(tag, ByteString.EMPTY);
                } else {
                    ByteString fieldValue = ByteString.copyFrom(bArr, fieldLengthPosition, fieldLength);
                    fields.addField(tag, fieldValue);
                }
                return fieldLengthPosition + fieldLength;
            } else if (fieldType == 3) {
                UnknownFieldSet group = UnknownFieldSet.newInstance();
                // The matching end-group tag has the same field number with wire type 4; for field
                // 5, that is (5 << 3) | 4 = 44.
                int endTag = (tagType << 3) | 4;
                if (++registers.recursionDepth >= 100) {
                    throw new ProtocolParseException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                }

                int fieldTag = 0;
                // Each loop pass reads a tag and stops on the end tag. Any other tag is parsed
                // recursively into the nested set. The recursion depth is capped at 100 levels.
                for (; i < i2; i = parseUnknownField(fieldTag, bArr, i, i2, group, registers)) {
                    i = readVarintFast(bArr, i, registers);
                    fieldTag = registers.intValue;
                    if (fieldTag == endTag) {
                        break;
                    }
                }

                registers.recursionDepth--;
                // Running past i2, or reaching i2 without the end tag, fails the parse.
                if (i > i2 || fieldTag != endTag) {
                    throw ProtocolParseException.parseFailure();
                }
                fields.addField(tag, group);
                return i;
            } else if (fieldType == 5) {
                int value = readLittleEndianInt(i, bArr);
                fields.addField(tag, Integer.valueOf(value));
                return i + 4;
            } else {
                throw new ProtocolParseException("Protocol message contained an invalid tag (zero).");
            }
        } else {
            int fieldInfoPosition = readVarint64(bArr, i, registers);
            fields.addField(tag, Long.valueOf(registers.longValue));
            return fieldInfoPosition;
        }
    }
	/**
	 * Continues a varint whose first byte i had its continuation bit set. Each later byte adds 7
	 * bits until a byte with a clear top bit. For example, AC 02 gives 44 | (2 << 7) = 300. The
	 * fifth byte fills the top bits of the int, and any further continuation bytes are skipped.
	 */
	public static int readVarintSlow(int i, byte[] bArr, int i2, ParseRegisters registers) {
		int result = i & 127;
		int afterSecond = i2 + 1;
		int second = bArr[i2];
		if (second >= 0) {
			registers.intValue = result | (second << 7);
			return afterSecond;
		}
		result |= (second & 127) << 7;
		int afterThird = afterSecond + 1;
		int third = bArr[afterSecond];
		if (third >= 0) {
			registers.intValue = result | (third << 14);
			return afterThird;
		}
		result |= (third & 127) << 14;
		int afterFourth = afterThird + 1;
		int fourth = bArr[afterThird];
		if (fourth >= 0) {
			registers.intValue = result | (fourth << 21);
			return afterFourth;
		}
		result |= (fourth & 127) << 21;
		int position = afterFourth + 1;
		int fifth = bArr[afterFourth];
		if (fifth >= 0) {
			registers.intValue = result | (fifth << 28);
			return position;
		}
		result |= (fifth & 127) << 28;
		// Skip the remaining continuation bytes of an oversized varint.
		while (true) {
			int next = position + 1;
			if (bArr[position] >= 0) {
				registers.intValue = result;
				return next;
			}
			position = next;
		}
	}

	/**
	 * Reads a varint value, then repeated tag and value pairs for as long as the tag equals i and
	 * the position is before i3. On a different tag, it returns the position before that tag, so
	 * the caller can read it.
	 */
	public static int parsePackedVarints(int i, byte[] bArr, int i2, int i3, ProtoList list, ParseRegisters registers) {
		IntProtoList intList = (IntProtoList) list;
		int readVarintFast = readVarintFast(bArr, i2, registers);
		intList.addInt(registers.intValue);
		while (readVarintFast < i3) {
			int readVarintFast2 = readVarintFast(bArr, readVarintFast, registers);
			if (i != registers.intValue) {
				return readVarintFast;
			}
			readVarintFast = readVarintFast(bArr, readVarintFast2, registers);
			intList.addInt(registers.intValue);
		}
		return readVarintFast;
	}

	/**
	 * A single byte from 0 to 127 is the whole value; larger values continue in readVarintSlow
	 * with the first byte.
	 */
	public static int readVarintFast(byte[] bArr, int i, ParseRegisters registers) {
		int next = i + 1;
		byte b = bArr[i];
		if (b >= 0) {
			registers.intValue = b;
			return next;
		}
		return readVarintSlow(b, bArr, next, registers);
	}

	/**
	 * Decodes a varint of any length into registers.longValue, 7 bits per byte, low group first.
	 * For example, 96 01 gives 22 | (1 << 7) = 150.
	 */
	public static int readVarint64(byte[] bArr, int i, ParseRegisters registers) {
		int next = i + 1;
		long first = bArr[i];
		if (first >= 0) {
			registers.longValue = first;
			return next;
		}
		int position = i + 2;
		byte b = bArr[next];
		long result = (first & 127) | ((long) (b & 127) << 7);
		int shift = 7;
		while (b < 0) {
			b = bArr[position];
			shift += 7;
			result |= (long) (b & 127) << shift;
			position++;
		}
		registers.longValue = result;
		return position;
	}

	// Returns the index of the first 00 00 01 start code in [start, end), or end if there is none.
	public static int findStartCode(ByteBuffer buffer, int start, int end) {
		int zeros = 0;
		for (; start < end; start++) {
			int value = buffer.get(start) & 0xff;
			// With bytes 00 00 00 01 starting at start, the zero count reaches 3 and the result
			// points at the second zero, the last two zeros before the 01.
			if (zeros >= 2 && value == 1) {
				return start - 2;
			}
			if (value == 0) {
				zeros++;
			} else {
				zeros = 0;
			}
		}
		return end;
	}

	/**
	 * Reads the message length (a single byte, or a longer varint), checks that it fits before i2,
	 * and merges those bytes into obj through the schema. recursionDepth rises while the merge
	 * runs and falls afterwards. The returned position is the end of the message, and obj is also
	 * left in registers.objectValue.
	 */
	public static int parseLengthDelimited(Object obj, MessageSchema schema, byte[] bArr, int i, int i2, ParseRegisters registers) throws ProtocolParseException {
		int position = i + 1;
		int length = bArr[i];
		if (length < 0) {
			position = readVarintSlow(length, bArr, position, registers);
			length = registers.intValue;
		}
		if (length < 0 || length > i2 - position) {
			throw ProtocolParseException.truncatedMessage();
		}
		if (++registers.recursionDepth >= 100) {
			throw new ProtocolParseException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
		}
		int end = position + length;
		schema.mergeFrom(obj, bArr, position, end, registers);
		registers.recursionDepth--;
		registers.objectValue = obj;
		return end;
	}

	public static int parseNestedMessage(Object obj, MessageSchema schema, byte[] bArr, int i, int i2, int i3, ParseRegisters registers) throws ProtocolParseException {
		// The schema must be a MessageSchemaImpl. i3 is passed on to parseMessage unchanged, and
		// the result is the position where parsing stopped.
		MessageSchemaImpl schemaImpl = (MessageSchemaImpl) schema;
		if (++registers.recursionDepth >= 100) {
			throw new ProtocolParseException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
		}
		int end = schemaImpl.parseMessage(obj, bArr, i, i2, i3, registers);
		registers.recursionDepth--;
		registers.objectValue = obj;
		return end;
	}

	/**
	 * Moves the keyline at from to index to and rebuilds the list. The pivot moves one slot toward
	 * the vacated position, and its offset shifts by the moved item's visible size plus f2. The
	 * largest item size, and the run of consecutive items sharing it, become the focal range
	 * passed to the builder.
	 */
	public static final KeylineList moveItem(KeylineList keylines, final int from, int to, final float f, final float f2) {
		int direction;
		if (from > to) {
			direction = 1;
		} else {
			direction = -1;
		}
		// Moving backward (from > to) shifts positively. For example, size 40, cutoff 10 and f2 of
		// 8 give +38, and -38 when moving forward.
		float shift = (keylines.get(from).size - keylines.get(from).cutoff + f2) * direction;
		int pivotIndex = keylines.pivotIndex;
		int newPivotIndex = pivotIndex + direction;
		float pivotOffset = keylines.get(pivotIndex).offset + shift;
		ArrayList pending = new ArrayList<>();
		ArrayList reordered = ListUtils.toMutableList(keylines);
		Keyline moved = (Keyline) reordered.get(from);
		reordered.remove(from);
		reordered.add(to, moved);
		int size = reordered.size();
		float largest = 0.0F;
		int firstFocal = -1;
		for (int index = 0; index < size; index++) {
			Keyline keyline = (Keyline) reordered.get(index);
			float itemSize = keyline.size;
			boolean isAnchor = keyline.isAnchor;
			pending.add(new PendingKeyline(itemSize, isAnchor));
			// Strict > keeps the first of several equal largest sizes as firstFocal. When no size
			// is above 0, it stays -1.
			if (itemSize > largest) {
				firstFocal = pending.size() - 1;
				largest = itemSize;
			}
		}
		int lastFocal;
		int next;
		// Sizes [10, 40, 40, 20] give firstFocal 1 and lastFocal 2.
		for (lastFocal = firstFocal; lastFocal < pending.size() - 1; lastFocal = next) {
			next = lastFocal + 1;
			if (((PendingKeyline) pending.get(next)).size != largest) {
				break;
			}
		}
		ArrayList built = KeylineListBuilder.build(newPivotIndex, pivotOffset, firstFocal, lastFocal, largest, f, f2, pending);
		return new KeylineList(built);
	}

	/**
	 * Spreads f2 over the non-anchor keylines. Every keyline, anchors included, shrinks by the
	 * absolute per-item share, and the pivot offset moves by f2 minus half a share. After
	 * rebuilding, each keyline's unadjustedOffset is taken from the keyline at the same index in
	 * the input.
	 */
	public static final KeylineList resizeKeylines(KeylineList keylines, float f, float f1, float f2, Keyline pivot, int pivotIndex) {
		ArrayList unanchored = new ArrayList<>(keylines.keylines.size());
		List items = keylines.keylines;
		int size = items.size();
		int index = 0;
		for (int i = 0; i < size; i++) {
			Keyline keyline = keylines.get(i);
			if (!keyline.isAnchor) {
				unanchored.add(keyline);
			}
		}
		// For example, f2 of 30 with three non-anchor keylines gives a share of 10, so each size
		// drops by 10 and the pivot offset changes by -5 + 30 = +25.
		float shrink = f2 / unanchored.size();
		float pivotOffset = pivot.offset - shrink / 2.0F + f2;
		ArrayList pending = new ArrayList<>();
		int pendingSize = items.size();
		float largest = 0.0F;
		int firstFocal = -1;
		for (int i = 0; i < pendingSize; i++) {
			Keyline keyline = keylines.get(i);
			float itemSize = keyline.size - Math.abs(shrink);
			boolean isAnchor = keyline.isAnchor;
			pending.add(new PendingKeyline(itemSize, isAnchor));
			if (itemSize > largest) {
				firstFocal = pending.size() - 1;
				largest = itemSize;
			}
		}
		int lastFocal;
		int next;
		for (lastFocal = firstFocal; lastFocal < pending.size() - 1; lastFocal = next) {
			next = lastFocal + 1;
			if (((PendingKeyline) pending.get(next)).size != largest) {
				break;
			}
		}
		List built = KeylineListBuilder.build(pivotIndex, pivotOffset, firstFocal, lastFocal, largest, f, f1, pending);
		KeylineList rebuilt = new KeylineList(built);
		ArrayList adjusted = new ArrayList<>(built.size());
		int builtSize = built.size();
		// Keep the unadjusted offsets of the original keylines.
		for (; index < builtSize; index++) {
			Keyline keyline = rebuilt.get(index);
			float unadjustedOffset = keylines.get(index).unadjustedOffset;
			float itemSize = keyline.size;
			float offset = keyline.offset;
			boolean isFocal = keyline.isFocal;
			boolean isAnchor = keyline.isAnchor;
			boolean isPivot = keyline.isPivot;
			float cutoff = keyline.cutoff;
			adjusted.add(new Keyline(itemSize, offset, unadjustedOffset, isFocal, isAnchor, isPivot, cutoff));
		}
		return new KeylineList(adjusted);
	}

	public static final int getOrientedSize(MeasuredItem placeable, LayoutOrientation orientation) {
		// packedSize holds one axis in its high 32 bits and the other in its low 32. Vertical
		// reads the low half; any other orientation reads the high half.
		return (int) (orientation == LayoutOrientation.Vertical ? placeable.packedSize & 4294967295L : placeable.packedSize >> 32);
	}

	public static final long packWithType(float value, long type) {
		// The type occupies the upper bits, and the raw float bits, masked to 32 bits so a
		// negative float cannot sign-extend, occupy the lower word. For example, 2.0f with type
		// 0x100000000 packs to 0x140000000.
		long packed = type | Float.floatToRawIntBits(value) & 4294967295L;
		UnitType[] types = UnitTypes.all;
		return packed;
	}

	/**
	 * Four callbacks for subclasses to implement; nothing in this class calls them.
	 */
	public abstract void onInt(int value);

	public abstract void onFirstFlag(boolean value);

	public abstract void onSecondFlag(boolean value);

	public abstract void onFinish();

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generic casts are erased, so the cast never fails at runtime. The RuntimeException
		// return type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
