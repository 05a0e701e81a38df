/*
 * Stand-in for the game's native library libgame.so (the game's C++ is not here):
 * each native method that ReinforceMasterActivity calls logs its name and arguments
 * with android.util.Log, tag "game", so a run shows what the game was told.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...)
{
	char message[1024];
	va_list args;
	va_start(args, format);
	vsnprintf(message, sizeof message, format, args);
	va_end(args);

	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, message));
}

#define NATIVE(name) JNIEXPORT void JNICALL Java_com_welmevex_ReinforceMaster_ReinforceMasterActivity_##name
#define NO_ARGUMENT(name) NATIVE(name)(JNIEnv *env, jobject self) { say(env, #name); }

NO_ARGUMENT(initJNIBridge)
NO_ARGUMENT(OnDataFeeAgreementOk)
NO_ARGUMENT(OnWebviewClosed)
NO_ARGUMENT(onAdsClosed)
NO_ARGUMENT(onAdsLoaded)
NO_ARGUMENT(onTapjoyAdWallClosed)
NO_ARGUMENT(onTapjoyAdWallFailure)
NO_ARGUMENT(onTapjoyAdWallSuccess)
NO_ARGUMENT(onTapjoyCurrencyEarned)
NO_ARGUMENT(onTapjoyInitFailure)
NO_ARGUMENT(onTapjoyInitSuccess)
NO_ARGUMENT(sendGoogleSigninSuccess)

NATIVE(sendGoogleSigninFailure)(JNIEnv *env, jobject self, jint errorCode)
{
	say(env, "sendGoogleSigninFailure %d", errorCode);
}

NATIVE(sendGoogleRankingResult)(JNIEnv *env, jobject self, jint type, jint rank, jint score)
{
	say(env, "sendGoogleRankingResult %d %d %d", type, rank, score);
}

NATIVE(sendChargeResultFailure)(JNIEnv *env, jobject self, jint errorCode)
{
	say(env, "sendChargeResultFailure %d", errorCode);
}

NATIVE(sendChargeResultSuccess)(JNIEnv *env, jobject self, jint price, jstring txid, jstring receipt)
{
	const char *t = (*env)->GetStringUTFChars(env, txid, NULL);
	const char *r = (*env)->GetStringUTFChars(env, receipt, NULL);
	say(env, "sendChargeResultSuccess %d %s %s", price, t, r);
	(*env)->ReleaseStringUTFChars(env, txid, t);
	(*env)->ReleaseStringUTFChars(env, receipt, r);
}
